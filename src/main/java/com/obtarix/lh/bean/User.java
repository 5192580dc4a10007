/*
 * Holds one account row through getters and setters only; its fields match the values
 * RegisterActivity passes to DBManager.addUser.
 */
package com.obtarix.lh.bean;

/**
 * One row of the User table: name, password, account mode and the security question with its
 * answer.
 */
public class User {
    private int id;
    private String name;
    private String password;
    /**
     * Accounts registered through RegisterActivity get mode 1.
     */
    private int mode;
    /**
     * Holds the question as the text picked in the register screen's spinner, not as an index.
     */
    private String problem;
    private String answer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
