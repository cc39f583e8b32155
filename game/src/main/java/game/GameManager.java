/*
 * Keeps the list of registered GameState objects and one current state, and advances it once per
 * frame. Each frame it polls input, then turns a pending child into a registered state and
 * switches to it. It then applies any requested transition and lets the state update using the
 * shared graphic, sound and input managers. Subclasses must set those managers, register states
 * and call startGame from initialize, because update reads currentGameState without a null check.
 */
package game;

import java.util.LinkedList;
import java.util.logging.Level;

import logSystem.LogSystem;

public abstract class GameManager{
	private boolean startFlag = false, exitFlag = false;
	private GameState currentGameState;
	protected LinkedList<GameState> gameState = new LinkedList<GameState>();
	protected GraphicManager graphicManager;
	protected InputManager<?> inputManager;
	protected SoundManager soundManager;

	protected GameManager(){

	}

	public abstract void initialize();

	public void update(){
		inputManager.update();
		if(!currentGameState.isExitFlag()){
			if(currentGameState.isParentFlag()){
				// The child is registered with the next id and marked as the transition target, so
				// the check below switches to it in the same frame; with ids 0 and 1 registered,
				// the child gets 2 and becomes current before this frame's update.
				int childId = registerGameState(currentGameState.createChildGameState());
				currentGameState.transition(childId);
			}
			if(currentGameState.isTransitionFlag()){
				changeGameState(currentGameState.getTransitionId());
			}
			currentGameState.update(graphicManager, soundManager, inputManager);
		} else
			exit();
	}

	public void render(){
		graphicManager.render();
	}
	
	public void clearRender(){
		graphicManager.clear();
	}
	
	public void close(){
		inputManager.close();
	}

	public int registerGameState(GameState gs){
		if(!gs.isInitializeFlag())
			gs.initialize(graphicManager, soundManager, inputManager);
		// Ids come from the last entry plus one, so they keep increasing after removals: with ids
		// [0, 2] left, the next is 3.
		int id;
		if(!gameState.isEmpty())
			id = gameState.getLast().getId() + 1;
		else
			id = 0;

		gs.registerId(id);
		gameState.addLast(gs);
		return id;
	}

	protected boolean startGame(int id){
		boolean found = false;
		if(startFlag){
			LogSystem.getInstance().logger.log(Level.INFO, "already game start");
			return false;
		}
		// The loop does not stop on a match, so the last state with that id is the one chosen.
		for(int i = 0; i < gameState.size(); i++){
			if(gameState.get(i).getId() == id){
				currentGameState = gameState.get(i);
				found = true;
			}
		}
		if(found){
			LogSystem.getInstance().logger.log(Level.INFO,
					"Start Game State at : ID " + currentGameState.getId());
			startFlag = true;
			return true;
		} else
			LogSystem.getInstance().logger.log(Level.INFO, "NotFound : ID " + id);
		return false;
	}

	protected boolean changeGameState(int nextId){
		boolean found = false;
		// Both values are read before currentGameState is replaced, because afterwards they would
		// describe the new state.
		boolean instant = currentGameState.isInstant();
		int lastId = currentGameState.getId();
		if(lastId == nextId){
			LogSystem.getInstance().logger.log(Level.INFO,
					"nextId equals to lastId : ID " + currentGameState.getId());
			return false;
		}
		// Leaving a child clears the parent's parentFlag, so switching back to the parent does not
		// spawn the child again.
		if(currentGameState.getParentId() != -1)
			for(int i = 0; i < gameState.size(); i++){
				if(gameState.get(i).getId() == currentGameState.getParentId()){
					gameState.get(i).killedChildGameState();
				}
			}
		// The old state's transition flag is cleared, so a later return to it does not immediately
		// move away again.
		currentGameState.transitioned();
		for(int i = 0; i < gameState.size(); i++){
			if(gameState.get(i).getId() == nextId){
				currentGameState = gameState.get(i);
				found = true;
			}
		}
		if(found){
			LogSystem.getInstance().logger.log(Level.INFO,
					"Change Game State to : ID " + currentGameState.getId());

			// An instant state is closed and dropped once left; a non-instant state stays in the
			// list and can be returned to.
			if(instant){
				for(int i = 0; i < gameState.size(); i++){
					if(gameState.get(i).getId() == lastId){
						gameState.get(i).close(graphicManager, soundManager, inputManager);
						gameState.remove(i);
					}
				}
			}
			return true;
		} else
			LogSystem.getInstance().logger.log(Level.INFO, "NotFound : ID " + nextId);
		return false;
	}

	public boolean isExitFlag(){
		return exitFlag;
	}

	private void setExitFlag(boolean exitFlag){
		this.exitFlag = exitFlag;
	}

	/**
	 * Closes and drops every state, then closes sound and sets the flag that stops
	 * DisplayManager's loop.
	 */
	public void exit(){
		for(int i = 0; i < gameState.size(); i++){
			gameState.get(i).close(graphicManager, soundManager, inputManager);
		}
		gameState.clear();
		soundManager.close();
		setExitFlag(true);
	}
}
