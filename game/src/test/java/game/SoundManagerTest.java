/*
 * Writes a one-second test tone as a WAV file, writes its ciphered copy, and loads both through
 * SoundManager to check OpenAL buffers, sources and play state. Two loads of the same path must
 * share one buffer, while the ciphered load gets its own.
 */
package game;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.Key;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import keyMaker.KeyMaker;

import org.junit.Test;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;

import quaneLio.SoundEncoder;

public class SoundManagerTest{
	// one second of a 440 Hz tone
	private static File makeWav() throws Exception{
		// 8000 samples at 8000 Hz make one second; an amplitude of 100 stays within the signed
		// byte range of -128 to 127.
		byte[] samples = new byte[8000];
		for(int i = 0; i < samples.length; i++)
			samples[i] = (byte)(100 * Math.sin(2 * Math.PI * 440 * i / 8000));
		// 8000 Hz, 8 bits, 1 channel, signed, little-endian.
		AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
		File wav = File.createTempFile("tone", ".wav");
		// The length is counted in frames; one byte per frame makes it 8000.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, 8000),
				AudioFileFormat.Type.WAVE, wav);
		return wav;
	}

	private static int state(int source){
		return AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE);
	}

	@Test
	public void plainAndCipheredSoundsPlayAndStop() throws Exception{
		String wav = makeWav().getPath();
		Key key = KeyMaker.makeKey(128, "4321");
		SoundEncoder.encode(wav, key);
		SoundManager sm = new SoundManager();
		sm.initialize();

		// Each load returns its own source id, even for a path already loaded.
		int plain = sm.loadResource(wav, true);
		int again = sm.loadResource(wav, false);
		int ciphered = sm.loadCipheredResource(wav + ".sd", false, key);
		int buffer = AL10.alGetSourcei(plain, AL10.AL_BUFFER);
		assertEquals(buffer, AL10.alGetSourcei(again, AL10.AL_BUFFER));
		int cipheredBuffer = AL10.alGetSourcei(ciphered, AL10.AL_BUFFER);
		assertNotEquals(buffer, cipheredBuffer);
		// The decoded buffer holds exactly the 8000 sample bytes, so the WAV header is not counted
		// in its size.
		assertEquals(8000, AL10.alGetBufferi(cipheredBuffer, AL10.AL_SIZE));

		sm.play(plain);
		sm.play(ciphered);
		assertEquals(AL10.AL_PLAYING, state(plain));
		assertEquals(AL10.AL_PLAYING, state(ciphered));
		// A source that was loaded but never played stays AL_INITIAL.
		assertEquals(AL10.AL_INITIAL, state(again));
		sm.stop(plain);
		assertEquals(AL10.AL_STOPPED, state(plain));
		assertEquals(AL10.AL_NO_ERROR, AL10.alGetError());

		sm.close();
		assertFalse(AL.isCreated());
		// A second close after OpenAL is destroyed must not throw.
		sm.close();
	}
}
