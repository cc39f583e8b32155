/*
 * Holds one input value of type Data, stored with setData and read with getData.
 */
package game;

public abstract class InputManager<Data>{
	private Data buffer;

	public abstract void initialize();
	public abstract void update();
	public abstract void close();
	
	public Data getData(){
		return buffer;
	}
	
	public void setData(Data data){
		buffer = data;
	}
}
