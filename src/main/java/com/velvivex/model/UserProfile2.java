/*
 * User profile that extends BookBase so that user lists can show it through book fields. Many
 * setters named for user data write a field that has another name, and several also copy the value
 * into an inherited BookBase field; many getters likewise read a field under a different name. One
 * stored value can therefore come back from several getters, and where two setters write the same
 * field, the later call wins. vipFlag starts as "N", and subscribed becomes true only for the text
 * "T".
 */
package com.velvivex.model;

import java.io.Serializable;

/**
 * 用户信息类
 */
public class UserProfile2  extends BookBase implements Serializable {
    private String message;
    private String codeAndroid;
    private String codeIos;
    private String readingProgress;
    private String chapterUrl;
    private String shareUrl;
    private String qrCode;
    private String payType;
    private String price;
    private boolean free;
    private String orderNo;
    private String payUrl;
    private String priceText;
    private String discount;
    /**
     * Set only through setSubscribed(String), which turns text into this boolean.
     */
    private boolean subscribed;
    private String couponCode;
    private String expireTime;
    private String vipLevel;
    private String nickname;
    private String avatar;
    private String signature;
    private String phone;
    private String email;
    private String address;
    private String userId;
    private String sessionToken;
    private String deviceId;
    private String appVersion;
    private String channel;
    private String platform;
    private String osVersion;
    private String ipAddress;
    private String region;
    /**
     * Starts as "N", so getVipFlag returns "N" rather than null until setVipFlag runs.
     */
    private String vipFlag="N";

    public String getNickname() {
        return nickname;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserId() {
        return userId;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getRegion() {
        return region;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMessage() {
        return message;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCodeAndroid() {
        return codeAndroid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCodeIos() {
        return codeIos;
    }

    public void setCodeAndroid(String codeAndroid) {
        this.codeAndroid = codeAndroid;
    }

    public String getReadingProgress() {
        return readingProgress;
    }

    public void setCodeIos(String codeIos) {
        this.codeIos = codeIos;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setReadingProgress(String readingProgress) {
        this.readingProgress = readingProgress;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    /**
     * 仅 "T" 表示已订阅
     */
    public void setSubscribed(String flag) {

        // Any other value, including null, "t" or "F", clears the flag, and each call replaces the
        // earlier result; putting the literal first means a null flag can't throw.
        if ("T".equals(flag)){
            this.subscribed=true;
        }else{
            this.subscribed=false;
        }

    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public boolean isFree() {
        return free;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPrice() {
        return price;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private String userName;
    private int channelId;
    private String city;
    private String createTime;
    private String credits;
    private int gold;
    private String goldCount;
    private String headImage;
    private int id;
    private String idStr;
    private String introduce;
    private String musicType;
    private String level;
    private String name;
    private String nextChapter;
    private String nickName;
    private String pccode;
    private String popularity;
    private String prevChapter;
    private String sex;
    private String tag;
    private String addressDetail;
    private int attId;
    private int idolNum;
    private String times;

    public String getAccount() {
        // userName is also read by getJid and getSettingsText, and setUserName copies it into
        // cover as well.
        return userName;
    }

    public String getAppOrWeb() {
        // Reads readingProgress, the value that setReadingProgress stores.
        return readingProgress;
    }

    public String getBadgeCount() {
        // Reads avatar, so getAvatar and getBadgeCount return the same string, written by
        // setAvatar.
        return avatar;
    }

    public String getBirthday() {
        // Reads platform, which setBirthday and setPlatform both write; the later call wins, and
        // getPlatform returns the same value.
        return platform;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCredits() {
        return credits;
    }

    public String getExperience() {
        // Reads vipLevel, so getVipLevel returns the same string.
        return vipLevel;
    }

    public String getGeneration() {
        // Reads tag, which setTag fills together with category.
        return tag;
    }

    public int getGold() {
        return gold;
    }

    public String getGoldCount() {
        return goldCount;
    }

    public String getGolds() {
        // Same value as getGoldCount; getGold returns the separate int gold.
        return goldCount;
    }

    public String getHeadImagePath() {
        // headImage has four getters and five setters; only setHeadImage also copies the value
        // into author.
        return headImage;
    }

    public String getHeadImageUrl() {
        return headImage;
    }

    public String getHeadPic() {
        return headImage;
    }

    public String getHeadUrl() {
        return headImage;
    }

    public int getId() {
        return id;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getJid() {
        return userName;
    }

    public String getLastReadTime() {
        // Reads musicType, the value that setMusicType stores.
        return musicType;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getNeedExperience() {
        // Reads nickname, so getNickname returns the same string; setNickName and setNickname both
        // write it.
        return nickname;
    }

    public String getNextChapter() {
        return nextChapter;
    }

    public String getNextLevelExperience() {
        // Reads email, so getEmail returns the same string.
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPccode() {
        return pccode;
    }

    public String getPcode() {
        // pccode is written by setPccode, setPcode and setLiveAddress and read by getPccode,
        // getPcode and getProvince; only setPccode also copies it into isbn.
        return pccode;
    }

    public String getPopularity() {
        return popularity;
    }

    public String getPrevChapter() {
        return prevChapter;
    }

    public String getProvince() {
        return pccode;
    }

    public String getRenrenId() {
        // Returns the int id as text, so 1024 gives "1024", and it gives "0" before any setId or
        // setUserId(int).
        return String.valueOf(id);
    }

    public int getSettingsInt() {
        // id backs getId, getSettingsInt, getUserIndex and getRenrenId, and setId and
        // setUserId(int) both write it.
        return id;
    }

    public String getSettingsText() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getTag() {
        return tag;
    }

    public String getTencentId() {
        // name backs getName, getTencentId and getUid; setName and setNickName both write it, so a
        // later setNickName replaces a name set earlier.
        return name;
    }

    public String getUid() {
        return name;
    }

    public int getUserIndex() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getWealthImageUrl() {
        // Reads discount, so getDiscount gives the same string.
        return discount;
    }

    public String getWealthLevel() {
        // Reads priceText, so getPriceText gives the same string.
        return priceText;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAttId(int attId) {
        this.attId = attId;
    }

    public void setAttentionNum(String deviceId) {
        // Writes deviceId, so getDeviceId returns the value passed here.
        this.deviceId = deviceId;
    }

    public void setBirthday(String platform) {
        // Writes platform, the same field that setPlatform writes.
        this.platform = platform;
    }

    public void setCity(String city) {
        this.city = city;
        this.language = city; // read as BookBase by the user list adapters
    }

    public void setConcernedId(String price) {
        // Writes price, so getPrice returns the value passed here.
        this.price = price;
    }

    public void setConstellation(String shareUrl) {
        // Writes shareUrl, which getShareUrl reads back.
        this.shareUrl = shareUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setFansNum(String sessionToken) {
        // Writes sessionToken, so getSessionToken returns the value passed here.
        this.sessionToken = sessionToken;
    }

    public void setFlowerNum(String appVersion) {
        // Writes appVersion, which getAppVersion reads back.
        this.appVersion = appVersion;
    }

    public void setGold(String gold) {
        // Integer.parseInt accepts only a plain decimal int such as "120" or "-5". Null, empty
        // text, decimals or spaces throw NumberFormatException, and gold then keeps its old value.
        this.gold = Integer.parseInt(gold);
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setGoldCount(String goldCount) {
        this.goldCount = goldCount;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
        this.author = headImage; // read as BookBase by the user list adapters
    }

    public void setHeadImageUrl(String headImage) {
        // setHeadImageUrl, setHeadUrl, setProfileImageUrl and setUserHeadImage write only
        // headImage, and author keeps its old value.
        this.headImage = headImage;
    }

    public void setHeadUrl(String headImage) {
        this.headImage = headImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public void setIdolNum(int idolNum) {
        this.idolNum = idolNum;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
        this.publisher = introduce; // read as BookBase by the user list adapters
    }

    public void setLevel(String level) {
        // Writes only level; setUserLevel also copies the value into tags.
        this.level = level;
    }

    public void setLiveAddress(String pccode) {
        // Writes pccode, so getProvince and getPccode return the value passed here, while isbn is
        // left untouched.
        this.pccode = pccode;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextChapter(String nextChapter) {
        this.nextChapter = nextChapter;
    }

    public void setNick(String nickName) {
        // Writes only nickName, so nickname, title and name keep their old values, unlike with
        // setNickName.
        this.nickName = nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        this.nickname = nickName; // read by the invite list (a level_exp parsed after it replaces it)
        this.title = nickName; // read as BookBase by the user list adapters
        this.name = nickName; // read as the singer of a local take (PlayBroadcastHandler)
    }

    public void setOrderId(String qrCode) {
        // Writes qrCode, the same field that setQrCode writes.
        this.qrCode = qrCode;
    }

    public void setOriginalUploadCount(String originalUploadCount) {
        // Writes address, so getAddress returns the value passed here.
        this.address = originalUploadCount;
    }

    public void setPccode(String pccode) {
        this.pccode = pccode;
        this.isbn = pccode; // read as BookBase by the user list adapters
    }

    public void setPcode(String pccode) {
        this.pccode = pccode;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
        this.summary = popularity; // read as BookBase by the user list adapters
    }

    public void setPrevChapter(String prevChapter) {
        this.prevChapter = prevChapter;
    }

    public void setProfileImageUrl(String headImage) {
        this.headImage = headImage;
    }

    public void setSendStatus(String payUrl) {
        // Writes payUrl, so getPayUrl returns the value passed here.
        this.payUrl = payUrl;
    }

    public void setSex(String sex) {
        this.sex = sex;
        this.pubDate = sex; // read as BookBase by the user list adapters
    }

    public void setTag(String tag) {
        this.tag = tag;
        this.category = tag; // read as BookBase by the user list adapters
    }

    public void setTimes(String times) {
        this.times = times;
        this.rating = times; // read as BookBase by the user list adapters
    }

    public void setTotalNum(String channel) {
        // Writes channel, so getChannel returns the value passed here.
        this.channel = channel;
    }

    public void setUploadNum(String prevChapter) {
        // Writes prevChapter, the field that setPrevChapter writes and getPrevChapter reads.
        this.prevChapter = prevChapter;
    }

    public void setUserCredits(String credits) {
        // setCredits writes only credits, while this setter also fills source.
        this.credits = credits;
        this.source = credits; // read as BookBase by the user list adapters
    }

    public void setUserHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setUserLevel(String level) {
        this.level = level;
        this.tags = level; // read as BookBase by the user list adapters
    }

    public void setUserName(String userName) {
        this.userName = userName;
        this.cover = userName; // read as BookBase by the user list adapters
    }

    public void setUserSex(String sex) {
        // Writes only sex; setSex also copies the value into pubDate.
        this.sex = sex;
    }

    /**
     * The server's user_id is the numeric id, held in id (see getId()); userId keeps its own text.
     */
    public void setUserId(int userId) {
        // This int overload and setUserId(String) write different fields: this one sets id and
        // pageIndex, while the String one sets userId, which getUserId returns. For example,
        // setUserId(7) leaves getUserId() unchanged and makes getId() return 7.
        this.id = userId;
        this.pageIndex = userId; // read as BookBase by the user list adapters
    }
}
