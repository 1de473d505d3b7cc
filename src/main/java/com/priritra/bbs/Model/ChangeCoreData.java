/*
 * Holds a set of mutable values: a login flag, a user model, an access token and secret, the
 * current topic and board ids, a location with its text, toggle flags and a map of settings keyed
 * by integer. Each getter returns the stored value and each setter replaces it with no checks, so
 * whichever code sets a field last decides what every reader sees.
 */
package com.priritra.bbs.Model;

import com.priritra.bbs.TipicModel.SQbar_Data;
import com.priritra.bbs.TipicModel.TipicModel;

import java.util.List;
import java.util.Map;

public class ChangeCoreData {

	private UserModel UM;
	/**
	 * loginstate is a boxed Boolean starting at false; after a setter call with null, isLoginstate
	 * returns null, and unboxing that result in a condition would throw.
	 */
	private Boolean	loginstate = false;
	private String accessToken;
	private String accessSecret;
	/**
	 * These four start at null explicitly, the same as the Java default for the other reference
	 * fields.
	 */
	private String title = null;
	private String taId = null;
	private String PlateId = null;
	private String PlateName = null;

	private String topic_id;
	private TipicModel topic;
	/**
	 * latitude and lontitude are doubles starting at 0.0, so an unset location reads as the point
	 * 0,0.
	 */
	private double latitude;
	private double lontitude;
	private String boardId;
	private String bid;
	private int redC;
	private String locationdescribe;
	private List<SQbar_Data> sqLbar_data;
	/**
	 * The four toggles start false and change only through their setters.
	 */
	private boolean togbtn1;
	private boolean togbtn2;
	private boolean togbtn3;
	private boolean togbtn4;
	/**
	 * Map and list fields store the caller's reference, so changes made to that collection
	 * afterwards are visible through the getter.
	 */
	private Map<Integer, SetModel> set;

	public Map<Integer, SetModel> getSet() {
		return set;
	}

	public void setSet(Map<Integer, SetModel> set) {
		this.set = set;
	}

	public Boolean isLoginstate() {
		return loginstate;
	}

	public void setLoginstate(Boolean loginstate) {
		this.loginstate = loginstate;
	}

	public UserModel getUM() {
		return UM;
	}

	public void setUM(UserModel uM) {
		UM = uM;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessSecret() {
		return accessSecret;
	}

	public void setAccessSecret(String accessSecret) {
		this.accessSecret = accessSecret;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTaId() {
		return taId;
	}

	public void setTaId(String taId) {
		this.taId = taId;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public TipicModel getTopic() {
		return topic;
	}

	public void setTopic(TipicModel topic) {
		this.topic = topic;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLontitude() {
		return lontitude;
	}

	public void setLontitude(double lontitude) {
		this.lontitude = lontitude;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public List<SQbar_Data> getSqLbar_data() {
		return sqLbar_data;
	}

	public void setSqLbar_data(List<SQbar_Data> sqLbar_data) {
		this.sqLbar_data = sqLbar_data;
	}

	public String getPlateId() {
		return PlateId;
	}

	public void setPlateId(String plateId) {
		PlateId = plateId;
	}

	public String getPlateName() {
		return PlateName;
	}

	public void setPlateName(String plateName) {
		PlateName = plateName;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public int getRedC() {
		return redC;
	}

	public void setRedC(int redC) {
		this.redC = redC;
	}

	public String getLocationdescribe() {
		return locationdescribe;
	}

	public void setLocationdescribe(String locationdescribe) {
		this.locationdescribe = locationdescribe;
	}

	public boolean isTogbtn1() {
		return togbtn1;
	}

	public void setTogbtn1(boolean togbtn1) {
		this.togbtn1 = togbtn1;
	}

	public boolean isTogbtn2() {
		return togbtn2;
	}

	public void setTogbtn2(boolean togbtn2) {
		this.togbtn2 = togbtn2;
	}

	public boolean isTogbtn3() {
		return togbtn3;
	}

	public void setTogbtn3(boolean togbtn3) {
		this.togbtn3 = togbtn3;
	}

	public boolean isTogbtn4() {
		return togbtn4;
	}

	public void setTogbtn4(boolean togbtn4) {
		this.togbtn4 = togbtn4;
	}

	
}
