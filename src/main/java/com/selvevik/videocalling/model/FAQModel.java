/*
 * Holds one question-and-answer pair as two private strings, header and content, set through the
 * two-argument constructor or the setters; nothing is validated, so either may be null.
 */
package com.selvevik.videocalling.model;

public class FAQModel {
    private String faq_header;
    private String faq_content;

    public FAQModel() {
    }

    public FAQModel(String faq_header, String faq_content) {
        this.faq_header = faq_header;
        this.faq_content = faq_content;
    }

    public String getFaq_header() {
        return faq_header;
    }

    public void setFaq_header(String faq_header) {
        this.faq_header = faq_header;
    }

    public String getFaq_content() {
        return faq_content;
    }

    public void setFaq_content(String faq_content) {
        this.faq_content = faq_content;
    }

}
