/*
 * Decrypts files with AES under a caller-supplied key, giving three outputs: a plaintext copy on
 * disk, a stream that decrypts as it is read, or the whole plaintext in memory. Each method builds
 * its own Cipher in decrypt mode and opens its own streams, sharing only BUFSIZE. Cipher setup
 * failures are printed; decode then writes nothing, and the two returning methods give null, while
 * their I/O errors propagate through the throws clause.
 */
package quaneLio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;

public class SoundDecoder {
	// Buffer size used when reading the decoded stream.
	static final int BUFSIZE=1024;
	
	public static void decode(String filePath, Key skey) {

		try {
			Cipher cipher=Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skey);
			
			File inputFile=new File(filePath);
			FileInputStream fis=new FileInputStream(inputFile);
			CipherInputStream cis=new CipherInputStream(fis,cipher);
			BufferedInputStream bis=new BufferedInputStream(cis);
			// The name appends "D.wav" to the whole input path, so song.wav.sd decodes to
			// song.wav.sdD.wav.
			FileOutputStream output=new FileOutputStream(filePath+"D.wav");
			
			int value;
			// Copies one byte per call; the BufferedInputStream batches the underlying cipher
			// reads so most calls are served from memory.
			value=bis.read();
			while(value!=-1) {
				output.write(value);
				value=bis.read();
			}
			bis.close();
			cis.close();
			fis.close();
			output.close();
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			System.out.println("Invalid Key! Unable to decode the file!");
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			// This handler must precede the IOException one, since FileNotFoundException is its
			// subclass and the compiler rejects the reverse order.
			System.out.println("File not found! Unable to decode the file!");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IOException occured!");
			e.printStackTrace();
		}
		
	}
	
	/* Decode the sound-file and return a BufferedInputStream which can be used
	 * to create the audio stream
	 */
	public static BufferedInputStream decodeSound(String filePath, Key skey) throws IOException {

		try {
			Cipher cipher=Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skey);
			
			File inputFile=new File(filePath);
			FileInputStream fis=new FileInputStream(inputFile);
			CipherInputStream cis=new CipherInputStream(fis,cipher);
			BufferedInputStream bis=new BufferedInputStream(cis);

			// Nothing has been read yet; decryption happens as the caller reads, and the caller
			// owns the stream and must close it.
			return bis;
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			System.out.println("Invalid Key! Unable to decode the file!");
			e.printStackTrace();
		} 
		return null;
	}
	
	/* Decode the sound-file and return a ByteBuffer which can be used
	 * to create the audio stream
	 */
	public static ByteBuffer decodeSoundToByteBuffer(String filePath, Key skey) throws IOException {

		try {
			Cipher cipher=Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skey);
			
			File inputFile=new File(filePath);
			FileInputStream fis=new FileInputStream(inputFile);
			CipherInputStream cis=new CipherInputStream(fis,cipher);
			// Starts at BUFSIZE bytes and grows as data arrives, so a file of any size is
			// collected whole.
			ByteArrayOutputStream out=new ByteArrayOutputStream(BUFSIZE);
			byte[] tmp=new byte[BUFSIZE];
			
			
			while(true) {
				// Each read gives up to 1024 bytes or -1 at the end; only the first bytesRead
				// bytes are copied, so a last read of 300 writes tmp[0..299].
				int bytesRead=cis.read(tmp);
				if(bytesRead==-1)
					break;
				out.write(tmp,0,bytesRead);
			}
			
			cis.close();
			// The buffer wraps the array without copying, with position 0 and limit equal to the
			// plaintext length.
			return ByteBuffer.wrap(out.toByteArray());
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			System.out.println("Invalid Key! Unable to decode the file!");
			e.printStackTrace();
		} 
		return null;
	}
	
}
