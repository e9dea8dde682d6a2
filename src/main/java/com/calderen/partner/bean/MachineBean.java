/*
 * Holds a list of machine records together with two summary strings, act and sum. Each record is a
 * non-static inner-class instance with an integer id, a float amount and string fields for serial
 * number, type and several dates.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 我的盒子
 */
public class MachineBean {
	List<MachineList> list;
	String act;
	String sum;

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public List<MachineList> getList() {
		return list;
	}

	public void setList(List<MachineList> list) {
		this.list = list;
	}

	public class MachineList {
		int machineId;
		String machineSN;
		String activationDate;
		String closingDate;
		/**
		 * Capitalized field name; setMachineType assigns it without this, which works because the
		 * parameter name differs in case.
		 */
		String MachineType;
		/**
		 * Stored as float, so fractional amounts are binary approximations; for example 0.1f is
		 * not exactly 0.1.
		 */
		float money;
		String withdrawDate;

		public String getWithdrawDate() {
			return withdrawDate;
		}

		public void setWithdrawDate(String withdrawDate) {
			this.withdrawDate = withdrawDate;
		}

		public String getMachineSN() {
			return machineSN;
		}

		public void setMachineSN(String machineSN) {
			this.machineSN = machineSN;
		}

		public String getActivationDate() {
			return activationDate;
		}

		public void setActivationDate(String activationDate) {
			this.activationDate = activationDate;
		}

		public String getMachineType() {
			return MachineType;
		}

		public void setMachineType(String machineType) {
			MachineType = machineType;
		}

		public String getClosingDate() {
			return closingDate;
		}

		public void setClosingDate(String closingDate) {
			this.closingDate = closingDate;
		}

		public float getMoney() {
			return money;
		}

		public void setMoney(float money) {
			this.money = money;
		}

		public int getMachineId() {
			return machineId;
		}

		public void setMachineId(int machineId) {
			this.machineId = machineId;
		}

	}
}
