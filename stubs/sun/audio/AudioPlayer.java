/*
 * Stand-in for sun.audio.AudioPlayer, which later JDKs no longer ship: plays an .au stream through
 * javax.sound.sampled. Where there is no sound device the failure is thrown, and the caller ignores it.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AudioPlayer
{
	public static final AudioPlayer player = new AudioPlayer();

	public void start(InputStream in) throws Exception
	{
		Clip clip = AudioSystem.getClip();
		clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
		clip.start();
	}
}
