/*
 * Plays an audio clip when its button fires. On each action the stored source name is resolved to
 * a URL through SrSystemResourceFinder and loaded with Applet.newAudioClip. Because nothing is
 * cached, a source changed with setAudioSrc takes effect on the next click.
 */
package com.ibm.aui.swing;

import com.ibm.ui.util.UtTrace;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.MissingResourceException;

/**
 * Class to supply a Play button with audio capabilities.
 *
 */

public class SrAudioActionListener implements ActionListener
{
  String m_soundSrc;

  public SrAudioActionListener(String soundSrc)
  {
    m_soundSrc = soundSrc;
  }

  public String getAudioSrc()
  {
    return m_soundSrc;
  }

  public void setAudioSrc(String audioSrc)
  {
    m_soundSrc = audioSrc;
  }

  public void actionPerformed(ActionEvent e)
  {
    AudioClip clip = null;
    try
    {
      URL audioURL = SrSystemResourceFinder.getAudioResource(m_soundSrc);
      // A source that resolves to no URL is logged as a warning and nothing plays.
      if(audioURL == null)
      {
        UtTrace.logWarning("Couldn't find audio clip "+m_soundSrc);
        return;
      }
      clip = Applet.newAudioClip(audioURL);
    }
    catch (MissingResourceException mre)
    {
      // A MissingResourceException leaves clip null, so the check below skips play.
      UtTrace.logError(mre);
    }

    if(clip != null)
    {
      clip.play();
    }
  }

  private static String getCopyright()
  {
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }

} // End of SrAudioActionListener class
