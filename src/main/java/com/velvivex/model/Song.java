/*
 * A SelectableItem subclass used both as a song list entry and as a room chat message.
 * parseMusic() reads the inherited url string as song JSON and builds a Music from it, and
 * toImageInfo() points url at the message content first. The chat half holds sender, room, type
 * and time fields, several of them under more than one name. getViewType() picks the adapter row
 * from messageType and from whether fromId is the current user. fromId is written by setFromId,
 * setSenderId and setUserId, and content by setBody, setContent and setMessageInfo.
 */
package com.velvivex.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Song extends SelectableItem implements Serializable{
	private int count;
    private String cover;
    private String author;
    private String name2;
    private String title2;
    private String lyric;
    private UserSession detail;
    /**
     * selected2 starts as true and status2 as -1, so a new Song reads as selected with status -1
     * until these are set.
     */
    private boolean selected2 = true;
    private int status2 = -1;
    
    public void setDetail(UserSession detail)
    {
      this.detail = detail;
    }
    
    public void setSelected2(boolean selected)
    {
      this.selected2 = selected;
    }
    
    public void setCount(int count)
    {
      this.count = count;
    }
    
    public void setTitle2(String title)
    {
      this.title2 = title;
    }
    
    public void setStatus2(int status)
    {
      this.status2 = status;
    }
    
    public void setAuthor(String author)
    {
      this.author = author;  
    }
    
    public void setCover(String cover)
    {
      this.cover = cover;
    }
    
    public void setName2(String name)
    {
      this.name2 = name;
    }
    
    public void setLyric(String lyric)
    {
        this.lyric = lyric;
    }
    
    public String getName2()
    {
      return name2;
    }
    
    public String getTitle2()
    {
      return title2;
    }
    
    public UserSession getDetail()
    {
      return detail;
    }
    
    public int getCount()
    {
      return count;
    }
    
    public int getStatus2()
    {
      return status2;
    }
    
    public String getLyric()
    {
    	return lyric;
    }
    
    /**
     * Returns null when url isn't a JSON object or when any value fails to convert. The exception
     * is printed, and any partly filled Music is thrown away.
     */
    public Music parseMusic()
    {
    	Music music = null;
        try
        {
            // Strips a wrapping pair of array brackets, so "[{...}]" parses as "{...}". url is
            // overwritten, so later calls see the stripped text.
            if(url != null && url.startsWith("["))
            {
                url = url.substring(1, url.length() - 1);
            }
            JSONObject obj = new JSONObject(url);
            music = new Music();
            // Both music_image_address and music_address write type, and music_address is read
            // later, so it wins when both are present. flower_num overrides flowers in url the
            // same way.
            if(obj.has("music_image_address"))
                music.setType(obj.getString("music_image_address"));
            if(obj.has("flowers"))
                music.setUrl(obj.getString("flowers"));
            if(obj.has("about_music"))
                music.setExtra(obj.getString("about_music"));
            if(obj.has("music_name"))
                music.setMessage(obj.getString("music_name"));
            if(obj.has("nick_name"))
                music.setCode(obj.getString("nick_name"));
            if(obj.has("num_listen"))
                music.setTimestamp(obj.getString("num_listen"));
            if(obj.has("num_comment"))
                music.setNonce(obj.getString("num_comment"));
            if(obj.has("times"))
                music.setToken(obj.getString("times"));
            if(obj.has("lrc_address"))
                music.setSign(obj.getString("lrc_address"));
            if(obj.has("user_headImage"))
                music.setStatus(obj.getString("user_headImage"));
            if(obj.has("music_address"))
                music.setType(obj.getString("music_address"));
            if(obj.has("flower_num"))
                music.setUrl(obj.getString("flower_num"));
            if(obj.has("popularity"))
                music.setPopularity(obj.getString("popularity"));
            if(obj.has("introduce"))
                music.setIntroduce(obj.getString("introduce"));
            // getInt accepts a number or numeric text such as "12"; anything else throws, which
            // makes the whole result null.
            if(obj.has("up_id"))
                music.setTotal(obj.getInt("up_id"));
            if(obj.has("user_id"))
                music.setPage(obj.getInt("user_id"));
            if(obj.has("user_name"))
                music.setUserName(obj.getString("user_name"));
            if(obj.has("music_duration"))
                music.setMusicDuration(obj.getString("music_duration"));
            // songtime is kept in errorMessage, and Music.formatDuration() falls back to it when
            // music_duration is empty.
            if(obj.has("songtime"))
                music.setErrorMessage(obj.getString("songtime"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            music = null;
        }
        return music;
    }

	private String content;
	private String extra;
	private int fromId;
	private String id;
	private String messageKey;
	private int messageType;
	private String nickName;
	private String roomId;
	private int state;
	private String time;
	private String timestamp;
	private String userHeadImageURL;
	private String xName;
	/**
	 * extraInfo, read, sendState and deviceId are written but have no getters here. getExtra reads
	 * the separate extra field.
	 */
	private String extraInfo;
	private boolean read;
	private int sendState;

	public String getAvatarUrl() {
		return userHeadImageURL;
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	public int getFromId() {
		return fromId;
	}

	public String getId() {
		return id;
	}

	public String getMessageInfo() {
		return content;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNickname() {
		return nickName;
	}

	/**
	 * getOther and setOther share the lyric field with getLyric and setLyric.
	 */
	public String getOther() {
		return lyric;
	}

	public String getRoomId() {
		return roomId;
	}

	public int getSenderId() {
		return fromId;
	}

	public String getSenderName() {
		return nickName;
	}

	public int getState() {
		return state;
	}

	/**
	 * getText returns the time string, the same value as getTime.
	 */
	public String getText() {
		return time;
	}

	public String getTime() {
		return time;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getUserHeadImageURL() {
		return userHeadImageURL;
	}

	public int getUserId() {
		return fromId;
	}

	/**
	 * The row of RoomChatAdapter: by message type (1 text, 2 image, 3 song, 4 voice, 5 gif), odd
	 * for my own message and even for another's; 11 a time tip (type 100 stored, 11 made), 12 other.
	 */
	public int getViewType() {
		// Compares against the logged-in user id held in AppConfig. For example, type 2 sent by
		// that user gives row 3, the same type from someone else gives 4, and type 0 gives 12.
		boolean mine = fromId == com.velvivex.util.AppConfig.userId;
		if (messageType >= 1 && messageType <= 5)
			return messageType * 2 - (mine ? 1 : 0);
		return messageType == 100 || messageType == 11 ? 11 : 12;
	}

	/**
	 * Falls back to roomId while neither setJid nor setXName has set a value.
	 */
	public String getXName() {
		return xName != null ? xName : roomId;
	}

	public void setBody(String body) {
		this.content = body;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDisplayName(String displayName) {
		this.nickName = displayName;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public void setJid(String jid) {
		this.xName = jid;
	}

	public void setMessageInfo(String content) {
		this.content = content;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setMsgType(int msgType) {
		this.messageType = msgType;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOther(String other) {
		this.lyric = other;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	/**
	 * Stores the number as decimal text, so 12 becomes "12" and both overloads feed getRoomId().
	 */
	public void setRoomId(int roomId) {
		this.roomId = String.valueOf(roomId);
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public void setSenderId(int senderId) {
		this.fromId = senderId;
	}

	/**
	 * Writes the head image URL that getAvatarUrl and getUserHeadImageURL read.
	 */
	public void setSenderInfo(String senderInfo) {
		this.userHeadImageURL = senderInfo;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserHeadImageURL(String userHeadImageURL) {
		this.userHeadImageURL = userHeadImageURL;
	}

	public void setUserId(int userId) {
		this.fromId = userId;
	}

	public void setXName(String xName) {
		this.xName = xName;
	}

	private String deviceId;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

    /**
     * A stored room message of type 3 carries the song as JSON in its message info; this reads it
     * through parseMusic(), so url is set to that text.
     */
    public Music toImageInfo()
    {
        // Replaces whatever url held before, so the earlier value is lost after this call.
        url = content;
        return parseMusic();
    }
}
