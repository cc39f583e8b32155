/*
 * Tests the AES key maker, the sound cipher and the image cipher. The key must depend only on size
 * and password. A sound must decode back to the exact original bytes through the decoder's three
 * outputs. A wrong key or a missing file must not throw from decode, while decodeSoundToByteBuffer
 * must throw IOException. An image must be written as a ciphertext of its PNG bytes that a plain
 * "AES" cipher can decrypt.
 */
package quaneLio;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.Key;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import keyMaker.KeyMaker;

import org.junit.Test;

import drabeZo.ImageEncoder;

public class QuaneLioTest{
	private static final Key KEY = KeyMaker.makeKey(128, "1234");

	@Test
	public void keyIsMadeFromThePassword() throws Exception{
		assertEquals("AES", KEY.getAlgorithm());
		// 128 bits make 16 key bytes and 256 bits make 32.
		assertEquals(16, KEY.getEncoded().length);
		assertEquals(32, KeyMaker.makeKey(256, "1234").getEncoded().length);
		// The same password gives the same key, and a password differing by one character gives a
		// different one.
		assertArrayEquals(KEY.getEncoded(), KeyMaker.makeKey(128, "1234").getEncoded());
		assertFalse(Arrays.equals(KEY.getEncoded(),
				KeyMaker.makeKey(128, "1235").getEncoded()));
		Cipher.getInstance("AES").init(Cipher.ENCRYPT_MODE, KEY);
	}

	@Test
	public void soundRoundTrips() throws Exception{
		byte[] sound = new byte[3000];
		// Random bytes with a fixed seed rather than real audio, so the ciphers must treat the
		// file as plain bytes.
		new Random(1).nextBytes(sound);
		File wav = File.createTempFile("sound", ".wav");
		Files.write(wav.toPath(), sound);
		SoundEncoder.encode(wav.getPath(), KEY);
		String sd = wav.getPath() + ".sd";
		assertFalse(Arrays.equals(sound, Files.readAllBytes(new File(sd).toPath())));

		SoundDecoder.decode(sd, KEY);
		// decode writes its result to the input path plus "D.wav".
		assertArrayEquals(sound, Files.readAllBytes(new File(sd + "D.wav").toPath()));
		assertArrayEquals(sound, SoundDecoder.decodeSound(sd, KEY).readAllBytes());
		ByteBuffer bb = SoundDecoder.decodeSoundToByteBuffer(sd, KEY);
		// array() compares the whole backing array, so the buffer must be backed by an array of
		// exactly 3000 bytes.
		assertArrayEquals(sound, bb.array());
	}

	@Test
	public void wrongKeyAndMissingFileAreReported() throws Exception{
		File wav = File.createTempFile("sound", ".wav");
		Files.write(wav.toPath(), new byte[100]);
		SoundEncoder.encode(wav.getPath(), KEY);
		String sd = wav.getPath() + ".sd";
		Key wrong = KeyMaker.makeKey(128, "999");

		// Both calls must return without throwing, and the missing file must leave no output
		// behind.
		SoundDecoder.decode(sd, wrong);
		SoundDecoder.decode(sd + ".missing", KEY);
		assertFalse(new File(sd + ".missingD.wav").exists());
		try{
			SoundDecoder.decodeSoundToByteBuffer(sd, wrong);
			fail("wrong key decoded");
		} catch(IOException e){
		}
		try{
			SoundDecoder.decodeSoundToByteBuffer(sd + ".missing", KEY);
			fail("missing file decoded");
		} catch(IOException e){
		}
	}

	@Test
	public void imageIsWrittenAsEncryptedPng() throws Exception{
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 0xFF0000);
		image.setRGB(2, 1, 0x00FF00);
		File png = File.createTempFile("image", ".png");
		ImageIO.write(image, "png", png);
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, KEY);

		ImageEncoder.encode(png.getPath(), KEY);
		byte[] first = Files.readAllBytes(new File(png.getPath() + ".id").toPath());
		// The File overload must write the same ".id" file as the path overload, byte for byte.
		ImageEncoder.encode(png, KEY);
		byte[] second = Files.readAllBytes(new File(png.getPath() + ".id").toPath());
		assertArrayEquals(first, second);
		// The ".id" bytes decrypt with a plain "AES" cipher into a readable PNG; the 0xFFFFFF mask
		// drops the alpha byte that getRGB adds.
		BufferedImage back = ImageIO.read(new ByteArrayInputStream(cipher.doFinal(first)));
		assertEquals(3, back.getWidth());
		assertEquals(0xFF0000, back.getRGB(0, 0) & 0xFFFFFF);
		assertEquals(0x00FF00, back.getRGB(2, 1) & 0xFFFFFF);
	}
}
