/*
 * Stand-in for sun.audio.AudioStream, which later JDKs no longer ship: the sound data that
 * AudioPlayer plays.
 */
package sun.audio;

import java.io.FilterInputStream;
import java.io.InputStream;

public class AudioStream extends FilterInputStream
{
	public AudioStream(InputStream in)
	{
		super(in);
	}
}
