/*
 * Holds three strings, potential, balcAchivement and brandName, each starting empty and exposed
 * through a plain getter and setter that neither parses nor checks them.
 */
package com.talnevo.model;

public class PartyWiseAchiPotModel {
	
	private String potential = "", balcAchivement = "", brandName = "";
	public String getPotential() {
		return potential;
	}
	public void setPotential(String potential) {
		this.potential = potential;
	}
	public String getBalcAchivement() {
		return balcAchivement;
	}
	public void setBalcAchivement(String balcAchivement) {
		this.balcAchivement = balcAchivement;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

}
