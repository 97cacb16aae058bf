/*
 * Stand-in for the app's backend (not the real server): makes the small files the stand-in serves for
 * its seed data (silent MP3 frames, tiny PNG/JPEG placeholders, skin zips, a placeholder APK) in code, so
 * no large binaries are shipped. Written from what the app downloads (shared/inventory/SERVER-API.md §3).
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class Media {

	/** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono frames whose side info is all zero: valid silence. */
	public static byte[] silentMp3(int frames) {
		int len = 144 * 128000 / 44100; // 417 bytes a frame, no padding
		byte[] b = new byte[len * frames];
		for (int f = 0; f < frames; f++) {
			int o = f * len;
			b[o] = (byte) 0xFF; b[o + 1] = (byte) 0xFB; b[o + 2] = (byte) 0x90; b[o + 3] = (byte) 0xC0;
		}
		return b;
	}

	/** A small single-colour image; the colour follows from the path so images differ. */
	public static byte[] image(String path, String format) {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try { ImageIO.write(img, format, out); } catch (IOException e) { throw new RuntimeException(e); }
		return out.toByteArray();
	}

	/** A zip holding the given name → text entries. */
	public static byte[] zip(Map<String, Object> entries) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (Map.Entry<String, Object> e : entries.entrySet()) {
				z.putNextEntry(new ZipEntry(e.getKey()));
				Object v = e.getValue();
				z.write((v instanceof String ? (String) v : Json.write(v)).getBytes(StandardCharsets.UTF_8));
				z.closeEntry();
			}
		} catch (IOException e) { throw new RuntimeException(e); }
		return out.toByteArray();
	}

	/** The placeholder content for a seed path, by its extension (null when none is made). */
	public static byte[] forPath(String p) {
		String ext = p.substring(p.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "mp3": return silentMp3(120); // about 3 s
		case "jpg": return image(p, "jpg");
		case "png": return image(p, "png");
		case "apk": return zip(Map.of("AndroidManifest.xml", "placeholder apk of the backend stand-in"));
		default: return null;
		}
	}

	public static String contentType(String p) {
		String ext = p.substring(p.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "mp3": return "audio/mpeg";
		case "jpg": case "jpeg": return "image/jpeg";
		case "png": return "image/png";
		case "gif": return "image/gif";
		case "zip": return "application/zip";
		case "apk": return "application/vnd.android.package-archive";
		case "lrc": case "wrc": case "txt": return "text/plain; charset=UTF-8";
		case "amr": return "audio/amr";
		default: return "application/octet-stream";
		}
	}
}
