/*
 * Carries partner earnings data as plain strings: a caption and amount for the earnings, a wallet
 * total, two withdrawable balances, and a list of typed entries. Amounts are kept as text, and the
 * class does no parsing or validation of them.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 合伙人收益
 */
public class EarningBean {
	String explain;//收益金额文案
	String profit;//收益金额
	String wallet;//钱包总金额
	String moneyMe;//账户可提现金额
	String moneyAgent;//合伙人可提现金额
	/**
	 * Null until setList is called; getList hands back this same list.
	 */
	List<SyType> list;

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getWallet() {
		return wallet;
	}

	public void setWallet(String wallet) {
		this.wallet = wallet;
	}

	public String getMoneyMe() {
		return moneyMe;
	}

	public void setMoneyMe(String moneyMe) {
		this.moneyMe = moneyMe;
	}

	public String getMoneyAgent() {
		return moneyAgent;
	}

	public void setMoneyAgent(String moneyAgent) {
		this.moneyAgent = moneyAgent;
	}

	public List<SyType> getList() {
		return list;
	}

	public void setList(List<SyType> list) {
		this.list = list;
	}

	/**
	 * Non-static inner class: each SyType instance is tied to an enclosing EarningBean, which code
	 * constructing entries directly must supply.
	 */
	public class SyType {
		String money;
		String text;
		String icon;
		String type;

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

	}
}
