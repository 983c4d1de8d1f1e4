/*
 * Holds one push notification parsed from JSON. parse needs id, icon, url, message and type, with
 * id and type as integers. userid and title are optional and stay null when absent. Any missing
 * required key or non-numeric number makes parse return null.
 */
package com.ixnenia.android.gcm;

import org.json.JSONObject;

public final class PushMessage {

	private int id = 0;
	private String icon;
	private String url;
	private String message;
	private int type = 0;
	private String userId = null;
	private String title;

	public PushMessage() {
		
	}
	
	public String getUserId() {
		return this.userId;
	}

	public int getType() {
		return this.type;
	}

	public int getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUrl() {
		return this.url;
	}

	public String getMessage() {
		return this.message;
	}

	public String getIcon() {
		return this.icon;
	}

	public static PushMessage parse(JSONObject obj) {
		PushMessage item = new PushMessage();
		try {
			// getString also accepts a JSON number, so both "5" and 5 parse to 5.
			item.id = Integer.parseInt(obj.getString("id"));
			item.icon = obj.getString("icon");
			item.url = obj.getString("url");
			item.message = obj.getString("message");
			item.type = Integer.parseInt(obj.getString("type"));

			if (obj.has("userid")) {
				item.userId = obj.getString("userid");
			}
			if (obj.has("title")) {
				item.title = obj.getString("title");
			}
		} catch (Exception e) {
			item = null;
		}
		return item;
	}
}
