package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.ui.util.UtTrace;

import java.awt.MediaTracker;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Finds the renderer's messages, images and audio clips.
 * Messages come from a resource bundle, by default com.ibm.aui.swing.SrMRI; every lookup is
 * static, so the messages can be read before any instance exists. Images and audio clips are
 * looked up by a source string: a class path resource such as "com/ibm/aui/swing/sort_up.gif",
 * a URL, or a file name.
 */
public class SrSystemResourceFinder
{
	/**
	 * The bundle name the static lookups use. The last constructor call sets it.
	 */
	private static String m_bundleName = "com.ibm.aui.swing.SrMRI";

	/**
	 * Creates a finder for the given bundle, which becomes the bundle of the static lookups.
	 *
	 * @param bundleName the base name of the message bundle, e.g. "com.ibm.aui.swing.SrMRI"
	 */
	public SrSystemResourceFinder(String bundleName)
	{
		m_bundleName = bundleName;
	}

	/**
	 * Gets the message for a key, in the default locale.
	 *
	 * @param key the message key
	 * @return the message text, as it stands in the bundle
	 * @exception MissingResourceException if the bundle or the key is missing
	 */
	public static String format(String key)
	{
		return ResourceBundle.getBundle(m_bundleName).getString(key);
	}

	/**
	 * Gets the message for a key, in the default locale, with {0}, {1}, ... replaced by the
	 * arguments (java.text.MessageFormat).
	 *
	 * @param key the message key
	 * @param args the arguments
	 * @return the formatted message
	 * @exception MissingResourceException if the bundle or the key is missing
	 */
	public static String format(String key, Object[] args)
	{
		return MessageFormat.format(format(key), args);
	}

	/**
	 * Gets the message for a key from the base bundle, whatever the default locale. It is meant
	 * for log text, which is not translated.
	 *
	 * @param key the message key
	 * @return the message text, as it stands in the base bundle
	 * @exception MissingResourceException if the bundle or the key is missing
	 */
	public static String formatNonNLS(String key)
	{
		return ResourceBundle.getBundle(m_bundleName, Locale.ROOT,
			ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT)).getString(key);
	}

	/**
	 * Gets the message for a key from the base bundle, with {0}, {1}, ... replaced by the
	 * arguments. It is meant for log text, which is not translated.
	 *
	 * @param key the message key
	 * @param args the arguments
	 * @return the formatted message
	 * @exception MissingResourceException if the bundle or the key is missing
	 */
	public static String formatNonNLS(String key, Object[] args)
	{
		MessageFormat mf = new MessageFormat(formatNonNLS(key), Locale.ROOT);
		return mf.format(args);
	}

	/**
	 * Loads an image.
	 *
	 * @param src a class path resource, a URL or a file name
	 * @return the image icon, fully loaded
	 * @exception MissingResourceException if the source is null, cannot be found or is no image
	 */
	public static ImageIcon getImageResource(String src)
	{
		URL url = findResource(src);
		if (url != null) {
			ImageIcon icon = new ImageIcon(url);
			// ImageIcon waits for the image, so the status is final here.
			if (icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
				return icon;
			}
		}
		throw new MissingResourceException("Image resource not found: " + src,
			SrSystemResourceFinder.class.getName(), String.valueOf(src));
	}

	/**
	 * Loads an image, like getImageResource, but gives null instead of throwing. A source that
	 * is set but not found is logged.
	 *
	 * @param src a class path resource, a URL or a file name; may be null
	 * @return the image icon, or null
	 */
	public static ImageIcon getIconFromSrc(String src)
	{
		if (src == null) {
			return null;
		}
		try {
			return getImageResource(src);
		}
		catch (MissingResourceException e) {
			UtTrace.logError(e.getMessage());
			return null;
		}
	}

	/**
	 * Gets the icon of an element's caption image. An icon stored in the element wins over its
	 * caption image source.
	 *
	 * @param element the element; may be null
	 * @return the icon, or null if there is no caption image or it cannot be loaded
	 */
	public static ImageIcon getCaptionImageIcon(CmDataElement element)
	{
		if (element == null) {
			return null;
		}
		ImageIcon icon = element.getCaptionImageIcon();
		if (icon != null) {
			return icon;
		}
		return getIconFromSrc(element.getCaptionImageSrc());
	}

	/**
	 * Finds an audio clip.
	 *
	 * @param src a class path resource, a URL or a file name
	 * @return the URL of the clip, or null if it cannot be found
	 */
	public static URL getAudioResource(String src)
	{
		return findResource(src);
	}

	/**
	 * Looks a source up, in this order: as a class path resource (with or without a leading
	 * slash), as a URL, as a file that exists.
	 *
	 * @return the URL, or null if the source is null or nothing is found
	 */
	private static URL findResource(String src)
	{
		if (src == null || src.trim().length() == 0) {
			return null;
		}
		String path = src.startsWith("/") ? src.substring(1) : src;
		URL url = null;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null) {
			url = loader.getResource(path);
		}
		if (url == null) {
			url = SrSystemResourceFinder.class.getClassLoader().getResource(path);
		}
		if (url != null) {
			return url;
		}
		try {
			return new URL(src);
		}
		catch (MalformedURLException e) {
			// not a URL: try it as a file name
		}
		File file = new File(src);
		if (file.isFile()) {
			try {
				return file.toURI().toURL();
			}
			catch (MalformedURLException e) {
				return null;
			}
		}
		return null;
	}
}
