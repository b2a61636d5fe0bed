/*
 * Holds six separately named lists of welcome entries, one per scene or kind, and exposes each
 * through a plain getter and setter. No list is copied or given a default, so a list missing from
 * the incoming data stays null and callers must check before iterating.
 */
package com.dorbelia.gege.model.message;

import com.dorbelia.gege.model.ImWelcomeModel;

import java.util.List;

public class WelcomeListMsgModel {

	/**
	 * Each list is stored and returned as the same reference, so a caller that changes a returned
	 * list changes this model as well.
	 */
	private List<ImWelcomeModel> rainbowList;
	private List<ImWelcomeModel> scene1V1List;
	private List<ImWelcomeModel> sceneDjHiList;
	private List<ImWelcomeModel> sceneDjWelcome;
	private List<ImWelcomeModel> sceneKtvHiList;
	private List<ImWelcomeModel> scenektvWelcome;

	public List<ImWelcomeModel> getRainbowList() {
		return rainbowList;
	}

	public List<ImWelcomeModel> getScene1V1List() {
		return scene1V1List;
	}

	public List<ImWelcomeModel> getSceneDjHiList() {
		return sceneDjHiList;
	}

	public List<ImWelcomeModel> getSceneDjWelcome() {
		return sceneDjWelcome;
	}

	public List<ImWelcomeModel> getSceneKtvHiList() {
		return sceneKtvHiList;
	}

	public List<ImWelcomeModel> getScenektvWelcome() {
		return scenektvWelcome;
	}

	public void setRainbowList(List<ImWelcomeModel> rainbowList) {
		this.rainbowList = rainbowList;
	}

	public void setScene1V1List(List<ImWelcomeModel> scene1V1List) {
		this.scene1V1List = scene1V1List;
	}

	public void setSceneDjHiList(List<ImWelcomeModel> sceneDjHiList) {
		this.sceneDjHiList = sceneDjHiList;
	}

	public void setSceneDjWelcome(List<ImWelcomeModel> sceneDjWelcome) {
		this.sceneDjWelcome = sceneDjWelcome;
	}

	public void setSceneKtvHiList(List<ImWelcomeModel> sceneKtvHiList) {
		this.sceneKtvHiList = sceneKtvHiList;
	}

	public void setScenektvWelcome(List<ImWelcomeModel> scenektvWelcome) {
		this.scenektvWelcome = scenektvWelcome;
	}
}
