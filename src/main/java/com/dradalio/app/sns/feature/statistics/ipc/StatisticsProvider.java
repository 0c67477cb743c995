/*
 * A content provider whose only working operation is insert. The URI path decides the action:
 * queue a log record with a priority, note a repair request, or flush the analytics queue at once.
 * Inserts that arrive before the app host is ready are posted to a handler, which runs them later.
 * The other operations return null or 0.
 */
package com.dradalio.app.sns.feature.statistics.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashMap;

import analytics2.AnalyticsMessages;

import app.factory.AppHost;

import app.stat.AppVersion;

import app.stats.StatisticsInsertTask;

import kotlin.text.StringsKt;


public final class StatisticsProvider extends ContentProvider {
	/**
	 * Zero, used as the default log priority and as the row count returned by delete and update.
	 */
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
	}

	public final void handleInsert(Uri uri, ContentValues contentValues) {
		String path = uri.getPath();
		int priority = DEFAULT_VALUE;
		if (path == null || StringsKt.isBlank(path)) {
			return;
		}
		// Paths are matched case-sensitively and in this order, so "/addlog/flush" only enqueues
		// and never flushes.
		if (StringsKt.contains(path, "addlog", false)) {
			if (contentValues == null) {
				return;
			}
			AppVersion.INSTANCE.logDebug("--IPC--insert-get-add-log");
			HashMap hashMap = new HashMap();
			// On API 28 and lower, the ContentValues backing map is read by reflection and used
			// directly. If that fails, or on newer versions, the map stays empty and is filled
			// below with each value copied as a string.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
				try {
					// Reuse the ContentValues' backing map when it can be read
					Field declaredField = ContentValues.class.getDeclaredField("mValues");
					declaredField.setAccessible(true);
					Object values = declaredField.get(contentValues);
					if (values != null) {
						boolean isHashMap = values instanceof HashMap;
						if (isHashMap) {
							hashMap = (HashMap) values;
						}
					}
				} catch (Exception ignored) {
				}
			}
			if (hashMap.isEmpty()) {
				for (String key : contentValues.keySet()) {
					hashMap.put(key, contentValues.getAsString(key));
				}
			}
			// The priority entry is removed before enqueueing, so it is not sent as a log field; a
			// value of "3" gives priority 3. When the backing map is reused, this also removes the
			// entry from contentValues.
			if (hashMap.containsKey("KEY_LOG_PRIORITY")) {
				Object priorityValue = hashMap.remove("KEY_LOG_PRIORITY");
				if (priorityValue != null) {
					priority = Integer.parseInt((String) priorityValue);
				}
			}
			AnalyticsMessages messages = AnalyticsMessages.Companion.getInstance();
			messages.enqueue(hashMap, priority);
		} else if (StringsKt.contains(path, "repair", false)) {
			AppVersion.INSTANCE.logDebug("--IPC--insert-get-repair-log-param");
		} else if (StringsKt.contains(path, "flush", false)) {
			AppVersion.INSTANCE.logDebug("--IPC--insert-get-flush");
			AnalyticsMessages messages = AnalyticsMessages.Companion.getInstance();
			messages.flushDelayed(0L, false);
		}
	}

	public boolean onCreate() {
		return true;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(final Uri uri, final ContentValues contentValues) {
		// Before AppHost is ready, the insert is posted to AppVersion.dbHandler to run later. Either
		// way null is returned.
		if (AppHost.Companion.getReady()) {
			handleInsert(uri, contentValues);
		} else {
			AppVersion.dbHandler.post(new StatisticsInsertTask(this, uri, contentValues));
		}
		return null;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return DEFAULT_VALUE;
	}

	public int update(Uri uri, ContentValues contentValues, String selection,
			String[] selectionArgs) {
		return DEFAULT_VALUE;
	}


}
