/*
 * Value type for a stored OmgId with its rank, timestamp and type. It converts to and from JSON
 * with the keys id, ra, tm and type.
 */
package com.tencent.omgid.device;

import com.tencent.omgid.util.JsonUtil;
import com.tencent.omgid.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OMGID对象，包含：<br>
 * omgId：OMGID<br>
 * rank<br>
 * timestamp<br>
 * type<br>
 */
public class OmgIdItem {
	public String omgId = "";
	public int rank;
	public long timestamp;
	public int type;

	public OmgIdItem() {

	}

	public OmgIdItem(String omgId, int rank, long timestamp, int type) {
		this.omgId = omgId;
		this.rank = rank;
		this.timestamp = timestamp;
		this.type = type;
	}

	public String getOmgId() {
		return omgId;
	}


	public int getRank() {
		return rank;
	}


	public long getTimestamp() {
		return timestamp;
	}


	public int getType() {
		return type;
	}

	public boolean isValid() {
		return JsonUtil.isValidOmgId(omgId, type, true);
	}

	/**
	 * 解析本地OMGID；不是JSON时整个字符串作为omgId
	 * 
	 * @param src
	 * @return 解析得到的对象，src 无效时为 null
	 */
	public static OmgIdItem parse(String src) {
		OmgIdItem item = null;
		// Returns null when JsonUtil.isNotEmpty rejects src, and otherwise a non-null item. Text
		// that is not JSON becomes the whole omgId: parsing abc yields omgId abc with rank,
		// timestamp and type 0.
		if (JsonUtil.isNotEmpty(src)) {
			item = new OmgIdItem();
			try {
				JSONObject obj = new JSONObject(src);
				if (!obj.isNull("id")) {
					item = new OmgIdItem();
					item.omgId = obj.getString("id");
				}
				if (!obj.isNull("ra"))
					item.rank = obj.getInt("ra");
				if (!obj.isNull("tm"))
					item.timestamp = obj.getLong("tm");
				if (!obj.isNull("type"))
					item.type = obj.getInt("type");
			} catch (JSONException e) {
				Logger.warn("parse local omgid  " + src + " " + e.toString());
				item.omgId = src;
			}
		}
		return item;
	}

	/**
	 * Two valid items with the same id give 0. Otherwise two valid items are ordered by timestamp:
	 * 100 against 200 gives -1, and a tie gives 1. A valid item beats an invalid one, two invalid
	 * items give -1, and a null argument gives 1.
	 */
	public int compareTo(OmgIdItem other) {
		int ret = 1;
		if (other != null) {
			if (this.isValid() && other.isValid())
				if (this.omgId.equals(other.omgId))
					ret = 0;
				else if (this.timestamp < other.timestamp)
					ret = -1;
				else
					ret = 1;
			else if (this.isValid())
				ret = 1;
			else
				ret = -1;
		}
		return ret;
	}
	@Override
	public String toString() {
		return toJson().toString();
	}
	/**
	 * Encoding failures are only logged, so the object returned may be partly filled.
	 */
	JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			JsonUtil.put(obj, "id", omgId);
			JsonUtil.put(obj, "ra", rank);
			JsonUtil.put(obj, "tm", timestamp);
			JsonUtil.put(obj, "type", type);
		} catch(JSONException e) {
			Logger.debug("encode",e);
		}
		return obj;
	}
}
