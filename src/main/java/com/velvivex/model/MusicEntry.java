/*
 * Wraps one list entry whose text arrives packed in rawData, and derives its title, subtitle,
 * name, duration and extra text by splitting that string on "||||" and picking fields by position.
 * getTitle switches on type, while getSubtitle, getName, getDuration and getExtraText switch on
 * kind, so both must be set before reading. getDuration and getExtraText store what they derive
 * back into their fields. parseMusicInfo reads a JSON user record from the fourth field, and
 * toDisplayItem copies the entry into a ChatMessage.
 */
package com.velvivex.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MusicEntry implements Serializable {
	private String name;
	private String cover;
	private String extraText;
	private int type;
	private int subtype;
	private int rateOne;
	private int rateThree;
	private int rateFive;
	private int rateNine;
	private int duration;
	// fields separated by "||||"
	private String rawData;
	private String remark;
	private int level;
	private int kind;
	private int status;

	public String getRemark() {
		return remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getKind() {
		return kind;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public String getTitle() {
		String title = "";
		if (rawData != null) {
			// The pipes are escaped because split takes a regex: "A||||B" gives ["A", "B"], and an
			// empty rawData gives one empty field, so the title is "".
			String[] fields = rawData.split("\\|\\|\\|\\|");
			switch (type) {
				case 1:					
				case 3:
				case 5:
					title = fields[0];
					break;
				case 9:
					// Needs at least two fields. Example: extraText "Re: " with "A||||B" gives
					// "Re: B"; when extraText is null, the first field takes its place, giving
					// "AB".
					title = (extraText == null ? fields[0] : extraText) + fields[1];
					break;
				default:
					title = fields[0];
			}
		}
		return title;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}

	public String getSubtitle() {
		String subtitle = "";
		if (rawData != null) {
			String[] fields = rawData.split("\\|\\|\\|\\|");
			// Every kind but 9 yields the first field; kind 9 joins the first two with no
			// separator.
			switch (kind) {
				case 1:
					subtitle = fields[0];
					break;
				case 3:
					subtitle = fields[0];
					break;
				case 5:
					subtitle = fields[0];
					break;
				case 6:
				case 7:
				case 8:
					subtitle = fields[0];
					break;
				case 9:
					subtitle = fields[0] + fields[1];
					break;
				default:
					subtitle = fields[0];
			}
		}
		return subtitle;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getExtraText() {
		// For kind 8, the third field replaces extraText on every call, and a missing field or a
		// null rawData sets it to ""; the type 9 branch of getTitle then sees this stored value.
		if (kind == 8) {
			try {
				this.extraText = rawData.split("\\|\\|\\|\\|")[2];
			} catch (Exception e) {
				this.extraText = "";
			}
		}
		return extraText;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRawData() {
		return rawData;
	}


	public void setType(int type) {
		this.type = type;
	}

	public int getDuration() {
		// Derived only while duration is 0 or -1, and a parsed value is kept, so later calls skip
		// the split. Example: kind 3 with "a||||b||||245" gives 245. Other kinds, or a parse
		// failure (which is only logged), return the 0 or -1 unchanged.
		if(duration==0 || duration==-1){
			try {
				switch (kind) {
					case 3:
					case 5:
						duration = Integer.parseInt(rawData.split("\\|\\|\\|\\|")[2]);
						break;
					case 8:
					case 9:							
						duration = Integer.parseInt(rawData.split("\\|\\|\\|\\|")[3]);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return duration;
	}

	public void setRateOne(int rateOne) {
		this.rateOne = rateOne;
	}

	public String getName() {
		try {
			// Falls back to rawData only when name is null or empty: the second field for kinds 3,
			// 5 and 8, and the third for kind 9. Nothing is stored, and any exception is
			// swallowed, so the empty name is returned.
			if ( TextUtils.isEmpty(name)) {
				switch (kind) {
					case 3:
					case 5:
					case 8:
						return rawData.split("\\|\\|\\|\\|")[1]; 
					case 9:
						return rawData.split("\\|\\|\\|\\|")[2];
				}
			}			
		} catch (Exception e) {
		}		
		return name;
	}

	public void setRateThree(int rateThree) {
		this.rateThree = rateThree;
	}

	public int getType() {
		return type;
	}

	public void setRateFive(int rateFive) {
		this.rateFive = rateFive;
	}

	public int getRateOne() {
		return rateOne;
	}

	public void setRateNine(int rateNine) {
		this.rateNine = rateNine;
	}

	public int getRateThree() {
		return rateThree;
	}

	public int getRateFive() {
		return rateFive;
	}

	public int getRateNine() {
		return rateNine;
	}

	// Builds a Music from the JSON held in the fourth field of rawData
	public Music parseMusicInfo() {
		if (this.rawData != null) {
			String[] fields = rawData.split("\\|\\|\\|\\|");			
			// Requires at least four fields; otherwise, as with a null rawData, the method returns
			// null.
			if (fields.length > 3) {
				try {
					if (fields[3] != null && fields[3].startsWith("[")) {
						// Strips the first and last characters, turning a one-element JSON array
						// such as "[{...}]" into the bare object.
						fields[3] = fields[3].substring(1, fields[3].length() - 1);
					}
					JSONObject user = new JSONObject(fields[3]);
					Music info = new Music();

					if (user.has("music_image_address")) {
						info.setMusicAddress(user.getString("music_image_address"));
					}

					if (user.has("flowers")) {
						info.setFlowers(user.getString("flowers"));
					}

					if (user.has("about_music")) {
						info.setAboutMusic(user.getString("about_music"));
					}

					if (user.has("music_name")) {
						info.setMusicName(user.getString("music_name"));
					}

					if (user.has("nick_name")) {
						info.setNickName(user.getString("nick_name").toString());
					}

					if (user.has("num_listen")) {
						info.setListenCount(user.getString("num_listen"));
					}

					if (user.has("num_comment")) {
						info.setCommentCount(user.getString("num_comment"));
					}

					if (user.has("times")) {
						info.setTimes(user.getString("times"));
					}

					if (user.has("lrc_address")) {
						info.setLrcAddress(user.getString("lrc_address"));
					}

					if (user.has("user_headImage")) {
						info.setUserHeadImage(user.getString("user_headImage"));
					}

					// Both music_image_address and music_address feed setMusicAddress; when both
					// are present, music_address wins because it is read later. flowers and
					// flower_num share setFlowers in the same way.
					if (user.has("music_address")) {
						info.setMusicAddress(user.getString("music_address"));
					}

					if (user.has("flower_num")) {
						info.setFlowers(user.getString("flower_num"));
					}

					if (user.has("popularity")) {
						info.setPopularity(user.getString("popularity"));
					}
					if (user.has("introduce")) {
						info.setIntroduce(user.getString("introduce"));
					}

					if (user.has("up_id")) {
						// getInt throws when the value cannot be read as a number, and the catch
						// below turns that into a null result.
						info.setUpId(user.getInt("up_id"));
					}

					if (user.has("user_id")) {
						info.setUserId(user.getInt("user_id"));
					}

					if (user.has("user_name")) {
						info.setUserName(user.getString("user_name"));
					}

					if (user.has("music_duration")) {
						info.setMusicDuration(user.getString("music_duration"));
					}

					if (user.has("is_hechang")) {
						// Playable only when is_hechang equals "W" exactly; any other value gives
						// false.
						info.setPlayable("W".equals(user.getString("is_hechang")) ? true : false);
					}

					return info;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	public ChatMessage toDisplayItem() {
		ChatMessage msg = new ChatMessage();
		msg.setCover(cover);
		// The content type of the ChatMessage is taken from level, not from contentType.
		msg.setContentType(level);
		msg.setType(type);
		msg.setRawData(rawData);
		msg.setName(name);
		// The message id comes from the rate field that matches type: 1, 3, 5 or 9 pick rateOne,
		// rateThree, rateFive or rateNine, and this method sets no message id for other types.
		switch (type) {
		case 1:
			msg.setMessageId(rateOne);
			break;
		case 3:
			msg.setMessageId(rateThree);
			break;
		case 5:
			msg.setMessageId(rateFive);
			break;
		case 9:
			msg.setMessageId(rateNine);
			break;
		}
		return msg;
	}

	private int messageType;
	private int chorusMessageId;
	private int contentType;
	private int flowerMessageId;
	private int followMessageId;
	private String messageInfo;
	private int notificationMessageId;
	private String times;
	private String userHeadImage;

	public int getMessageType() {
		return messageType;
	}

	public void setChorusMessageId(int chorusMessageId) {
		this.chorusMessageId = chorusMessageId;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setFlowerMessageId(int flowerMessageId) {
		this.flowerMessageId = flowerMessageId;
	}

	public void setFollowMessageId(int followMessageId) {
		this.followMessageId = followMessageId;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setNotificationMessageId(int notificationMessageId) {
		this.notificationMessageId = notificationMessageId;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setUserHeadImage(String userHeadImage) {
		this.userHeadImage = userHeadImage;
	}
}
