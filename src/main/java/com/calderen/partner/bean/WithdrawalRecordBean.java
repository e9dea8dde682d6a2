/*
 * Holds a list of withdrawal records plus a monthly total string; each record keeps an amount, two
 * dates and a fee as strings.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawalRecordBean {

	/**
	 * Null until set; getList hands back this same list, so changes made by callers affect the
	 * bean.
	 */
	List<Record> list;
	String monthCount;//当月累计提现额度

	public String getMonthCount() {
		return monthCount;
	}

	public void setMonthCount(String monthCount) {
		this.monthCount = monthCount;
	}

	public List<Record> getList() {
		return list;
	}

	public void setList(List<Record> list) {
		this.list = list;
	}

	/**
	 * Non-static inner class, so each Record carries a reference to its enclosing
	 * WithdrawalRecordBean.
	 */
	public class Record {
		String money;
		String acceptanceDate;
		String withdrawalsDate;
		String fee;//到账金额

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getWithdrawalsDate() {
			return withdrawalsDate;
		}

		public void setWithdrawalsDate(String withdrawalsDate) {
			this.withdrawalsDate = withdrawalsDate;
		}

		public String getAcceptanceDate() {
			return acceptanceDate;
		}

		public void setAcceptanceDate(String acceptanceDate) {
			this.acceptanceDate = acceptanceDate;
		}

		public String getFee() {
			return fee;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

	}
}
