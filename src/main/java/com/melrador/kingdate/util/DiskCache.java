/*
 * Stores byte arrays as files under a cache directory, one file per key, with an optional expiry
 * header and size and count limits kept by evicting the least recently used files. getInstance
 * reuses one DiskCache per directory and process. put and getBytes use CacheManager for lookup and
 * bookkeeping and CacheHelper for headers and file I/O. CacheManager's totals start at zero and a
 * background scan of the directory fills them in.
 */
package com.melrador.kingdate.util;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {
	/**
	 * Keyed by absolute directory path plus process id, so each process gets its own instance per
	 * directory.
	 */
	public static final SimpleArrayMap<String, DiskCache> INSTANCES = new SimpleArrayMap<>();

	public CacheManager cacheManager;

	
	/**
	 * A blank name falls back to cacheUtils; AppContext.init must have run.
	 */
	public static DiskCache openCache(String cacheDir, long maxSize, int maxCount) {
		if (isBlank(cacheDir)) {
			cacheDir = "cacheUtils";
		}

		Context context = AppContext.getContext();
		File dirFile = new File(context.getCacheDir(), cacheDir);
		return getInstance(dirFile, maxSize, maxCount);
	}

	public static DiskCache openCache(String cacheDir) {
		return openCache(cacheDir, Long.MAX_VALUE, Integer.MAX_VALUE);
	}

	public static boolean isBlank(String cs) {
		int strLen;
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(cs.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static DiskCache getInstance(File file, long maxSize, int maxCount) {
		String path = file.getAbsoluteFile() + "_" + android.os.Process.myPid();
		DiskCache cache = INSTANCES.get(path);
		if (cache == null) {
			cache = new DiskCache(file, maxSize, maxCount);
			INSTANCES.put(path, cache);
		}
		return cache;
	}

	public DiskCache(File cacheDir, long maxSize, int maxCount) {
		// Creates the directory when absent and throws if that fails.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
		}
		cacheManager = new CacheManager(cacheDir, maxSize, maxCount);
	}

	
	public void put(String key, byte[] data) {
		put(key, data, -1);
	}

	

	/**
	 * Empty data is ignored; a non-negative expires adds a header ending that many seconds from
	 * now. prepareFile must run before the write so the old file's size leaves the totals, and
	 * recordWrite must run after it so the new size counts and eviction can run.
	 */
	public void put(String key, byte[] data, int expires) {
		if (data.length <= 0) {
			return;
		}

		if (expires >= 0) {
			data = CacheHelper.prependExpiry(expires, data);
		}
		File file = cacheManager.prepareFile(key);
		CacheHelper.saveFile(file, data);
		cacheManager.touch(file);
		cacheManager.recordWrite(file);
	}

	public byte[] getBytes(String key) {
		return getBytes(key, null);
	}

	
	/**
	 * Returns defaultValue when no file exists or the entry has expired, deleting it then. A read
	 * failure yields null, which passes through and is returned. A hit refreshes the timestamp, so
	 * eviction treats the entry as recently used.
	 */
	public byte[] getBytes(String key, byte[] defaultValue) {
		File cacheFile = cacheManager.getExistingFile(key);
		if (cacheFile == null) {
			return defaultValue;
		}

		byte[] data = CacheHelper.readFile(cacheFile);
		if (CacheHelper.isExpired(data)) {
			cacheManager.removeEntry(key);
			return defaultValue;
		}
		cacheManager.touch(cacheFile);
		return CacheHelper.removeHeader(data);
	}

	public static class CacheHelper {
		/**
		 * count is an end index: this copies src from begin up to count, so begin 2 and count 12
		 * give 10 bytes; count below begin throws.
		 */
		public static byte[] subBytes(final byte[] src, final int begin, final int count) {
			int begin1 = begin;
			int count1 = count;
			if (count1 - begin1 < 0) {
				throw new IllegalArgumentException(begin1 + " > " + count1);
			}
			final byte[] bs = new byte[count1 - begin1];
			System.arraycopy(src, begin1, bs, 0, Math.min(src.length - begin1, count1 - begin1));
			return bs;
		}

		
		public static long getExpiryMillis(byte[] data) {
			if (hasHeader(data)) {
				// Bytes 2 to 11 hold the ten-digit expiry time in seconds; non-numeric digits give
				// -1, which never expires.
				String header = new String(subBytes(data, 2, 12));
				try {
					long realSeconds = Long.parseLong(header);
					return realSeconds * 1000;
				} catch (NumberFormatException e) {
					return -1;
				}
			} else {
				return -1;
			}
		}

		
		public static boolean isExpired(byte[] data) {
			long millis = getExpiryMillis(data);
			return millis != -1 && System.currentTimeMillis() > millis;
		}

		// Header layout: "_$" + ten-digit expiry time in seconds + "$_"
		public static boolean hasHeader(byte[] data) {
			return data != null && data.length >= 14 && data[0] == '_' && data[1] == '$' && data[12] == '$'
					&& data[13] == '_';
		}

		
		public static byte[] removeHeader(byte[] data) {
			if (hasHeader(data)) {
				return subBytes(data, 14, data.length);
			}
			return data;
		}

		

		/**
		 * Example: 60 seconds at a current time of 1000000000 s prepends _$1000000060$_, 14 bytes,
		 * before data.
		 */
		public static byte[] prependExpiry(int seconds, byte[] data) {
			byte[] expiredInfoData = createExpiryTag(seconds).getBytes();
			byte[] newData = new byte[expiredInfoData.length + data.length];
			System.arraycopy(expiredInfoData, 0, newData, 0, expiredInfoData.length);
			System.arraycopy(data, 0, newData, expiredInfoData.length, data.length);

			return newData;
		}

		public static String createExpiryTag(int seconds) {
			long currentTime = System.currentTimeMillis() / 1000;
			long expiredTime = currentTime + seconds;
			// %010d zero-pads to ten digits, so the header is 14 bytes while the time fits in ten
			// digits, as hasHeader expects.
			return String.format(Locale.US, "_$%010d$_", expiredTime);
		}

		public static void saveFile(File file, byte[] data) {
			writeFile(file, data);
		}

		
		public static void writeFile(File file, byte[] cnt) {
			FileChannel fc = null;
			try {
				// false truncates earlier content, and force(true) pushes data and metadata to the
				// device. IOException is only printed, so callers cannot see a failed write.
				FileOutputStream stream = new FileOutputStream(file, false);
				fc = stream.getChannel();
				fc.write(ByteBuffer.wrap(cnt));
				fc.force(true);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				CloseUtils.closeQuietly(fc);
			}
		}

		public static byte[] readFile(File file) {
			return readFileBytes(file);
		}

		public static byte[] readFileBytes(File file) {
			FileChannel fc = null;
			try {
				RandomAccessFile rf = new RandomAccessFile(file, "r");
				fc = rf.getChannel();

				int size = (int) fc.size();
				// Maps the whole file read-only and copies it into an array; an IOException makes
				// the method return null.
				MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, size).load();

				byte[] result = new byte[size];
				byteBuffer.get(result, 0, size);
				return result;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				CloseUtils.closeQuietly(fc);
			}

			return null;
		}
	}

	
	/**
	 * Inner class that tracks total bytes, file count and a last-access time per file, which picks
	 * eviction victims.
	 */
	public class CacheManager {
		public final File directory;
		public final long maxSize;
		public final int maxCount;
		public final AtomicLong totalSize;
		public final AtomicInteger totalCount;
		public final Map<File, Long> timestamps = Collections.synchronizedMap(new HashMap<File, Long>());

		private CacheManager(File directory, long maxSize, int maxCount) {
			this.directory = directory;
			this.maxSize = maxSize;
			this.maxCount = maxCount;
			this.totalSize = new AtomicLong();
			this.totalCount = new AtomicInteger();
			scanDirectory();
		}

		
		/**
		 * Adds the new file, then evicts while either limit is exceeded; each pass subtracts the
		 * freed bytes and one file.
		 */
		public final void recordWrite(File file) {
			totalCount.addAndGet(1);
			totalSize.addAndGet(file.length());

			while (totalCount.get() > maxCount || totalSize.get() > maxSize) {
				long dataSize = evictOldest();
				totalSize.addAndGet(-dataSize);
				totalCount.addAndGet(-1);
			}
		}

		
		/**
		 * Finds the smallest timestamp while holding the map lock, which iterating a synchronized
		 * map requires. Deletes that file and returns its size; returns 0 when the map is empty or
		 * the delete fails.
		 */
		public final long evictOldest() {
			if (timestamps.isEmpty()) {
				return 0;
			}

			File oldestFile = null;
			long oldestTime = Long.MAX_VALUE;

			Set<Map.Entry<File, Long>> entries = timestamps.entrySet();

			synchronized (timestamps) {
				for (Map.Entry<File, Long> entry : entries) {
					Long time = entry.getValue();
					if (time < oldestTime) {
						oldestTime = time;
						oldestFile = entry.getKey();
					}
				}
			}

			if (oldestFile == null) {
				return 0;
			}

			long fileSize = oldestFile.length();
			if (oldestFile.delete()) {
				timestamps.remove(oldestFile);
				return fileSize;
			}
			return 0;
		}

		
		public final void touch(File file) {
			long stamp = System.currentTimeMillis();
			// The file's own modification time is what scanDirectory reads on the next open, so
			// access order survives a restart.
			file.setLastModified(stamp);
			timestamps.put(file, stamp);
		}

		public final File prepareFile(String key) {
			// Files are named by key.hashCode(), so keys with equal hash codes share one file.
			File file = new File(directory, String.valueOf(key.hashCode()));
			// Example: overwriting a 100-byte entry with 150 bytes subtracts 100 and one here;
			// recordWrite adds 150 and one, a net gain of 50 bytes.
			if (file.exists()) {
				totalCount.addAndGet(-1);
				totalSize.addAndGet(-file.length());
			}

			return file;
		}

		
		/**
		 * Returns true when nothing is stored for the key. A failed delete returns false and
		 * leaves the totals unchanged.
		 */
		public final boolean removeEntry(String key) {
			File file = getExistingFile(key);
			if (file == null) {
				return true;
			}

			long fileSize = file.length();
			if (!file.delete()) {
				return false;
			}

			totalSize.addAndGet(-fileSize);
			totalCount.addAndGet(-1);
			timestamps.remove(file);
			return true;
		}

		public final File getExistingFile(String key) {
			File file = new File(directory, String.valueOf(key.hashCode()));
			if (!file.exists()) {
				return null;
			}

			return file;
		}

		
		public final void scanDirectory() {
			// Runs on a new thread, so the constructor returns before totals and timestamps
			// reflect existing files.
			new Thread(new Runnable() {
				@Override
				public void run() {
					int size = 0;
					int count = 0;
					File[] files = directory.listFiles();
					if (files != null) {
						for (File file : files) {
							size += file.length();
							++count;
							timestamps.put(file, file.lastModified());
						}
						totalSize.getAndAdd(size);
						totalCount.getAndAdd(count);
					}
				}
			}).start();
		}
	}
}
