/*
 * Drives TestGame's update directly, with no window, to check registering, transitions, child
 * states, instant states and exit. start runs initialize, which registers the given states with
 * ids from 0 and starts state 0; the event lists show that every registered state is initialized
 * at once, in order.
 */
package game;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class GameManagerTest{
	private TestGame start(GameState... states){
		TestGame gm = new TestGame(states);
		gm.initialize();
		return gm;
	}

	private static TestGame.State idle(String name){
		return new TestGame.State(name, s -> {
		});
	}

	@Test
	public void transitionSwitchesToTheRegisteredState(){
		// a asks for state 2 during its first update; the second update already runs c.
		TestGame.State a = new TestGame.State("a", s -> s.transition(2));
		TestGame.State c = idle("c");
		TestGame gm = start(a, idle("b"), c);
		assertEquals(2, c.getId());
		gm.update();
		gm.update();
		assertEquals(Arrays.asList("init a", "init b", "init c", "a", "c"), TestGame.events);
	}

	@Test
	public void unknownIdAndSecondStartAreRefused(){
		// startGame refuses an unregistered id, accepts a registered one and refuses a second
		// start.
		TestGame fresh = new TestGame();
		fresh.registerGameState(idle("x"));
		assertFalse(fresh.startGame(5));
		assertTrue(fresh.startGame(0));
		assertFalse(fresh.startGame(0));

		// A transition to the unknown id 7 is ignored, so a keeps running.
		TestGame gm = start(new TestGame.State("a", s -> s.transition(7)), idle("b"));
		gm.update();
		gm.update();
		assertEquals(Arrays.asList("init a", "init b", "a", "a"), TestGame.events);
	}

	@Test
	public void childIsRegisteredAndParentToldWhenItLeaves(){
		TestGame.State child = new TestGame.State("child", s -> s.transition(s.getParentId()));
		// On its first frame the parent turns instant and requests a child. The flag is set right
		// after that update, the child gets the next id (1) and is initialized and run on the
		// following update, and its transition back clears the flag. Both states remain
		// registered.
		TestGame.State parent = new TestGame.State("parent", s -> {
			if(s.frames == 1){
				s.toInstant();
				s.requireChildGameState(child);
			}
		});
		TestGame gm = start(parent);
		gm.update();
		assertTrue(parent.isParentFlag());
		gm.update();
		assertEquals(1, child.getId());
		gm.update();
		assertFalse(parent.isParentFlag());
		assertEquals(Arrays.asList("init parent", "parent", "init child", "child", "parent"),
				TestGame.events);
		assertEquals(2, gm.gameState.size());
	}

	@Test
	public void instantStateIsClosedAndDroppedWhenLeft(){
		// Leaving an instant state closes it before the next state runs and removes it, leaving
		// only b.
		TestGame.State a = new TestGame.State("a", s -> {
			s.toInstant();
			s.transition(1);
		});
		TestGame.State b = idle("b");
		TestGame gm = start(a, b);
		gm.update();
		gm.update();
		assertEquals(Arrays.asList("init a", "init b", "a", "close a", "b"), TestGame.events);
		assertEquals(Arrays.asList(b), gm.gameState);
	}

	@Test
	public void stateExitClosesEveryStateAndCloseClosesInput(){
		// An exit requested during an update is not yet visible afterwards; after the next update
		// every state has been closed in registration order and the list is empty. close then
		// closes the input last.
		TestGame gm = start(new TestGame.State("a", s -> s.exit()), idle("b"));
		gm.update();
		assertFalse(gm.isExitFlag());
		gm.update();
		assertTrue(gm.isExitFlag());
		assertTrue(gm.gameState.isEmpty());
		gm.close();
		assertEquals(Arrays.asList("init a", "init b", "a", "close a", "close b", "input closed"),
				TestGame.events);
	}
}
