/*
 * Holds one stored test result through getters and setters, with no logic of its own.
 * DataListAdapter copies its time, result, conclusion and probability strings into a list row with
 * no formatting, so each is shown exactly as stored.
 */
package com.obtarix.lh.bean;

/**
 * One stored test result, a row of the TestResult table.
 */
public class TestResultBean {
    private int id;
    private String project;
    private String result;
    private String conclusion;
    /**
     * Kept as text and shown unchanged in the data list, so its format is whatever the writer
     * stored.
     */
    private String testTime;
    private String unit;
    private String user;
    /**
     * A numeric status kept beside the text result; the data list row does not display it.
     */
    private int resultState;
    private String note;
    /**
     * Text, not a number; the list row sets it as is, so a null value leaves that view empty.
     */
    private String probability;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getResultState() {
        return resultState;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }
}
