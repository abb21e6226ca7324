package com.ralredex.translationdog.bean;

/**
 * 开票抬头联想：企业名称
 */
public class CompanyInvoiceBean {
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }
}
