/*
 * Wraps OpenAL. initialize creates the context and places the listener at the origin facing -Z
 * with +Y up. WAV data is uploaded into AL buffers, which are cached by file path. Each load call
 * creates a new source bound to the cached buffer and returns its id for play and stop. close
 * stops every source, deletes all buffers and sources, destroys the context, and does nothing on
 * later calls.
 */
package game;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.security.Key;
import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.util.WaveData;

import quaneLio.SoundDecoder;

public class SoundManager
{   
	private boolean closeFlag;
   /**
    * loadedFiles and buffers are parallel lists: entry i of one is the path whose AL buffer id is
    * entry i of the other, and getLoadedALBuffer appends to both together; sources records every
    * source created, for close.
    */
   private ArrayList<String> loadedFiles = new ArrayList<String>();  
	private ArrayList<Integer> buffers = new ArrayList<Integer>();
	private ArrayList<Integer> sources = new ArrayList<Integer>();
	
	/**
	 * put leaves the position at the end (3 of 3), so the constructor flips each buffer back to
	 * position 0 for AL to read all values.
	 */
	FloatBuffer sourcePos = BufferUtils.createFloatBuffer(3).put(new float[] { 0.0f, 0.0f, 0.0f });
	FloatBuffer sourceVel = BufferUtils.createFloatBuffer(3).put(new float[] { 0.0f, 0.0f, 0.0f });
	FloatBuffer listenerPos = BufferUtils.createFloatBuffer(3).put(new float[] { 0.0f, 0.0f, 0.0f });
	FloatBuffer listenerVel = BufferUtils.createFloatBuffer(3).put(new float[] { 0.0f, 0.0f, 0.0f });
	/**
	 * Six values: the facing direction (0, 0, -1) followed by the up direction (0, 1, 0).
	 */
	FloatBuffer listenerOri = BufferUtils.createFloatBuffer(6).put(new float[] { 0.0f, 0.0f, -1.0f, 0.0f, 1.0f, 0.0f });
		
	public SoundManager() {
		sourcePos.flip();
		sourceVel.flip();
		listenerPos.flip();
		listenerVel.flip();
		listenerOri.flip();
		closeFlag = false;
	}
	
	private void setListenerValues() {
		AL10.alListener(AL10.AL_POSITION, listenerPos);
		AL10.alListener(AL10.AL_VELOCITY, listenerVel);
		AL10.alListener(AL10.AL_ORIENTATION, listenerOri);
    }
	
	public void initialize() {
		try {
			AL.create();
		} catch (LWJGLException e) {
			e.printStackTrace();
		}
		setListenerValues();
	}
	
   public int registerSound(String filePath) {
   	// Reserves one AL buffer name, parses the WAV file, and uploads its samples with the file's
   	// format and rate; on a read failure, the exception is printed and the id is still returned
   	// without data.
   	IntBuffer buffer = BufferUtils.createIntBuffer(1);
		AL10.alGenBuffers(buffer);	
		try {
			BufferedInputStream bis =new BufferedInputStream( new FileInputStream(new File(filePath)));
			WaveData waveFile = WaveData.create(bis); 
			AL10.alBufferData(buffer.get(0), waveFile.format, waveFile.data, waveFile.samplerate);
			bis.close();
			waveFile.dispose();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return buffer.get(0);
   	
   }
	
   public int registerSound(String filePath, Key skey) {
   	IntBuffer buffer = BufferUtils.createIntBuffer(1);
		AL10.alGenBuffers(buffer);		
		try {
			// SoundDecoder turns the file and key into an in-memory WAV image that WaveData parses
			// the same way as a file.
			ByteBuffer bb = SoundDecoder.decodeSoundToByteBuffer(filePath, skey);
			WaveData waveFile = WaveData.create(bb); 
			AL10.alBufferData(buffer.get(0), waveFile.format, waveFile.data, waveFile.samplerate);
			waveFile.dispose();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return buffer.get(0);
   	
   }
   
   
   public int getLoadedALBuffer(String filePath) {
		// Linear search by path; on a hit the stored buffer is reused, so two loads of one file
		// share a buffer but get separate sources.
		for (int i = 0; i < loadedFiles.size(); i++){
			if (loadedFiles.get(i).equals(filePath)) {
				return buffers.get(i);
			}
		}
		int buffer = registerSound(filePath);
		buffers.add(buffer);
		loadedFiles.add(filePath);
		return buffer;
   }
   
   public int getLoadedALBuffer(String filePath, Key skey) {
		// Uses the same path-keyed cache as the keyed-less variant, so a path loaded either way is
		// reused by both.
		for (int i = 0; i < loadedFiles.size(); i++){
			if (loadedFiles.get(i).equals(filePath)) {
				return buffers.get(i);
			}
		}
		int buffer = registerSound(filePath, skey);
		buffers.add(buffer);
		loadedFiles.add(filePath);
		return buffer;
   }

   
	public int loadResource(String filePath, boolean loop) {
		IntBuffer source = BufferUtils.createIntBuffer(1); 
		int buffer = getLoadedALBuffer(filePath);
		AL10.alGenSources(source);
		AL10.alSourcei(source.get(0), AL10.AL_BUFFER, buffer);
		// Pitch 1 and gain 1 play the data unchanged; the source sits at the origin with zero
		// velocity, where the listener is.
		AL10.alSourcef(source.get(0), AL10.AL_PITCH, 1f);
		AL10.alSourcef(source.get(0), AL10.AL_GAIN, 1.0f);
		AL10.alSource(source.get(0), AL10.AL_POSITION, sourcePos);
		AL10.alSource(source.get(0), AL10.AL_VELOCITY, sourceVel);
		AL10.alSourcei(source.get(0), AL10.AL_LOOPING, loop ? AL10.AL_TRUE : AL10.AL_FALSE);
		// Recorded so that close can stop and delete it.
		sources.add(source.get(0));
		return source.get(0);
	}
	
   public int loadCipheredResource(String filePath, boolean loop, Key skey) {
		IntBuffer source = BufferUtils.createIntBuffer(1); 
		int buffer = getLoadedALBuffer(filePath, skey);
		AL10.alGenSources(source);
		AL10.alSourcei(source.get(0), AL10.AL_BUFFER, buffer);
		AL10.alSourcef(source.get(0), AL10.AL_PITCH, 1f);
		AL10.alSourcef(source.get(0), AL10.AL_GAIN, 1.0f);
		AL10.alSource(source.get(0), AL10.AL_POSITION, sourcePos);
		AL10.alSource(source.get(0), AL10.AL_VELOCITY, sourceVel);
		AL10.alSourcei(source.get(0), AL10.AL_LOOPING, loop ? AL10.AL_TRUE : AL10.AL_FALSE);
		sources.add(source.get(0));
		return source.get(0);
	}

	public void play(int sourceId){
		AL10.alSourcePlay(sourceId);
	}
	
	public void stop(int sourceId){
		AL10.alSourceStop(sourceId);
	}
	
	public void close(){
		// The flag makes repeated close calls do nothing, since the AL context is gone after the
		// first.
		if(closeFlag){
			return;
		}
		Iterator<Integer> i = sources.iterator();
		while (i.hasNext()) {
			AL10.alSourceStop(i.next());
		}
		// Emptying loadedFiles here and the id lists in killALData leaves the cache empty, so
		// nothing stale is returned after close.
		loadedFiles.clear();
		killALData();
		// Destroyed last, after every buffer and source id has been deleted while the context
		// still existed.
		AL.destroy();
		closeFlag = true;
	}
	
	private void killALData() {
		// One scratch slot is reused: put(0, id) writes at index 0 without moving the position, so
		// each delete call sees exactly that one id.
		IntBuffer scratch = BufferUtils.createIntBuffer(1);
        Iterator<Integer> iter = buffers.iterator();
        while (iter.hasNext()) {
            scratch.put(0, iter.next().intValue());
            AL10.alDeleteBuffers(scratch);
        }

        Iterator<Integer> iter1 = sources.iterator();
        while (iter1.hasNext()) {
            scratch.put(0, iter1.next().intValue());
            AL10.alDeleteSources(scratch);
        }
        buffers.clear();
        sources.clear();
	}

}
