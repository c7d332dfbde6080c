package com.solvivik.smart.bean;

/**
 * A help-center question with its answer and whether it solved the user's problem ("1" yes, "0" no).
 */
public class ProblemDetailBean {
    private String answer;
    private String solutionType;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSolutionType() {
        return solutionType;
    }

    public void setSolutionType(String solutionType) {
        this.solutionType = solutionType;
    }
}
