/*
 * Base class for one phase of the game, holding the flags GameManager polls each frame. These are
 * a one-time id, a requested transition target, an exit request, and an instant flag that makes
 * the manager close and drop the state after leaving it. It also holds a pending child state and
 * the parent link. Subclasses implement initialize, update and close and set these flags from
 * update.
 */
package game;

import java.util.logging.Level;

import logSystem.LogSystem;

public abstract class GameState{
	private int id;
	private boolean idFlag = false;
	private boolean initializeFlag = false;
	private boolean transitionFlag;
	private int transitionId;
	private boolean exitFlag;
	protected boolean instant = false;
	private boolean parentFlag = false;
	private int parentId = -1;
	private GameState child;

	protected GameState(){
		transitionFlag = false;
		transitionId = 0;
		exitFlag = false;
	}

	public abstract void initialize(GraphicManager graphicManager, SoundManager soundManager,
			InputManager<?> inputManager);

	public abstract void update(GraphicManager graphicManager, SoundManager soundManager,
			InputManager<?> inputManager);

	public abstract void close(GraphicManager graphicManager, SoundManager soundManager,
			InputManager<?> inputManager);

	/*------------Id-----------------*/
	public void registerId(int id){
		// Only the first id sticks; later calls are logged and ignored.
		if(!idFlag){
			LogSystem.getInstance().logger.log(Level.INFO,
					"This game state is registered as : ID " + id);
			setId(id);
			registered();
		} else
			LogSystem.getInstance().logger.log(Level.INFO,
					"This game state is already registered as : ID " + getId());
	}

	/**
	 * Returns -1 until registered, the same value parentId uses for having no parent.
	 */
	public int getId(){
		if(idFlag)
			return id;
		LogSystem.getInstance().logger.log(Level.INFO, "This game state has not been registered yet");
		return -1;
	}

	private void setId(int id){
		this.id = id;
	}

	/*------------initializeFlag-----------------*/
	public boolean isInitializeFlag(){
		return initializeFlag;
	}

	/**
	 * registerGameState skips calling initialize only after a subclass has called this.
	 */
	protected void initialized(){
		initializeFlag = true;
	}

	/*------------Flags-----------------*/
	private void registered(){
		idFlag = true;
	}

	public boolean isInstant(){
		return instant;
	}

	protected void toInstant(){
		// A state with a pending child cannot become instant, and handing the child over resets
		// instant too, so a parent is never dropped while its child runs.
		if(!isParentFlag())
			instant = true;
	}

	public boolean isTransitionFlag(){
		return transitionFlag;
	}

	public void setTransitionId(int transitionId){
		this.transitionId = transitionId;
	}

	public int getTransitionId(){
		return transitionId;
	}

	public void transition(int nextId){
		transitionFlag = true;
		transitionId = nextId;
	}

	public void transitioned(){
		transitionFlag = false;
	}

	private void setExitFlag(boolean exitFlag){
		this.exitFlag = exitFlag;
	}

	public boolean isExitFlag(){
		return exitFlag;
	}

	/*------------Parent-----------------*/
	protected void requireChildGameState(GameState gs){
		// Call only after this state is registered, otherwise getId gives the child -1 and it will
		// not notify this parent when left; GameManager picks up parentFlag on its next update.
		parentFlag = true;
		gs.setParentId(this.getId());
		this.child = gs;
	}

	/**
	 * Hands the child over once; parentFlag stays set until GameManager calls killedChildGameState
	 * when the child is left.
	 */
	public GameState createChildGameState(){
		instant = false;
		GameState childGameState = child;
		child = null;
		return childGameState;
	}

	public void killedChildGameState(){
		parentFlag = false;
	}

	protected void exit(){
		setExitFlag(true);
	}

	public boolean isParentFlag(){
		return parentFlag;
	}

	protected int getParentId(){
		return parentId;
	}

	protected void setParentId(int parentId){
		this.parentId = parentId;
	}
}
