/*
 * Serializable holder for withdrawal data: wallet balances, bank account details and tax and
 * amount figures, all kept as strings with plain getters and setters. Implementing Serializable
 * allows an instance to be passed through a Bundle with putSerializable. No serialVersionUID is
 * declared, so Java computes one from the class shape, and adding or changing fields changes it.
 */
package com.calderen.partner.bean;

import java.io.Serializable;

public class GetWithdrawalBean implements Serializable {
    String walletAll;//账户可提现金额
    String walletAct;//合伙人可提现金额
    String walletProfit;//本月收益

    String bankCard;
    String name;
    String bankBranch;
    /**
     * Field and accessors keep this spelling; renaming the field changes the serialized form, so
     * instances written before the change would no longer deserialize.
     */
    String accpunt_card;
    String taxPoint;
    /**
     * The three underscore-named amount fields are independent strings; the class does no
     * calculation linking them.
     */
    String tx_money;
    String tax_money;
    String account_money;

    public String getWalletAll() {
        return walletAll;
    }

    public void setWalletAll(String walletAll) {
        this.walletAll = walletAll;
    }

    public String getWalletAct() {
        return walletAct;
    }

    public void setWalletAct(String walletAct) {
        this.walletAct = walletAct;
    }

    public String getWalletProfit() {
        return walletProfit;
    }

    public void setWalletProfit(String walletProfit) {
        this.walletProfit = walletProfit;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }
    

    public String getTaxPoint() {
        return taxPoint;
    }

    public void setTaxPoint(String taxPoint) {
        this.taxPoint = taxPoint;
    }

    public String getTx_money() {
        return tx_money;
    }

    public void setTx_money(String tx_money) {
        this.tx_money = tx_money;
    }

    public String getTax_money() {
        return tax_money;
    }

    public void setTax_money(String tax_money) {
        this.tax_money = tax_money;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getAccpunt_card() {
        return accpunt_card;
    }

    public void setAccpunt_card(String accpunt_card) {
        this.accpunt_card = accpunt_card;
    }
}
