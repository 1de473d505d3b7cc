/*
 * Application subclass that keeps session state and cross-screen selections in one process-wide
 * object: access token and secret, a login flag, the user record, the open topic and its id, board
 * and plate ids, coordinates, a location description and shared lists. Screens reach it by casting
 * getApplication() to CoreData, which works only when this class is declared as the application
 * class in the manifest. ContentActivity reads the token, secret, login flag and location
 * description, and writes the current topic and its id after each page load and again in
 * onRestart.
 */
package com.priritra.bbs.Model;

import android.app.Application;

import com.priritra.bbs.TipicModel.SQbar_Data;
import com.priritra.bbs.TipicModel.TipicModel;

import java.util.List;

public class CoreData extends Application {

	/**
	 * Token and secret are appended as plain query parameters to every request URL ContentActivity
	 * builds, so both must be set before any load, favourite or reply request.
	 */
	private String accessToken;
	private String accessSecret;
	/**
	 * Starts false, and ContentActivity compares the unboxed value with false. Setting it to null
	 * would make that comparison throw a NullPointerException.
	 */
	private Boolean loginstate = false;
	private UserModel UM;
	/**
	 * Overwritten by whichever ContentActivity last loaded a page or restarted, so it always
	 * reflects the most recent such screen.
	 */
	private TipicModel topic;
	private String topic_id;
	private String title;
	private String taId;
	private String plateId;
	private String plateName;
	private String bid;
	private String boardId;
	private int redC;
	private double latitude;
	private double longtitude;
	private String locationdescribe;
	private List<SQbar_Data> sqLbar_data;
	private List<PhotoEntity> photolist;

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

	public TipicModel getTopic() {
		return topic;
	}

	public void setTopic(TipicModel topic) {
		this.topic = topic;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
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

	public String getPlateId() {
		return plateId;
	}

	public void setPlateId(String plateId) {
		this.plateId = plateId;
	}

	public String getPlateName() {
		return plateName;
	}

	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public int getRedC() {
		return redC;
	}

	public void setRedC(int redC) {
		this.redC = redC;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public String getLocationdescribe() {
		return locationdescribe;
	}

	public void setLocationdescribe(String locationdescribe) {
		this.locationdescribe = locationdescribe;
	}

	public List<SQbar_Data> getSqLbar_data() {
		return sqLbar_data;
	}

	public void setSqLbar_data(List<SQbar_Data> sqLbar_data) {
		this.sqLbar_data = sqLbar_data;
	}

	public void setPhotolist(List<PhotoEntity> photolist) {
		this.photolist = photolist;
	}
}
