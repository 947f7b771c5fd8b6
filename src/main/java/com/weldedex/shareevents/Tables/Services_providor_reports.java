/*
 * Holds one report filed against a service provider: the provider id, a client id, a user id, the
 * problem text and an insertion date string. The full constructor and the setters store values as
 * given. Nothing checks that the ids match existing records or that the date is well formed.
 */
package com.weldedex.shareevents.Tables;

public class Services_providor_reports {
    private int id;
    private int services_providor_id;
    private int client_id;
    private int user_id;
    private String problem;
    private String insert_date;

    public Services_providor_reports() {
    }

    /**
     * client_id and user_id are adjacent int parameters, so the compiler does not catch a mix-up
     * between them.
     */
    public Services_providor_reports(int id, int services_providor_id, int client_id, int user_id, String problem, String insert_date) {
        this.id = id;
        this.services_providor_id = services_providor_id;
        this.client_id = client_id;
        this.user_id = user_id;
        this.problem = problem;
        this.insert_date = insert_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setServices_providor_id(int services_providor_id) {
        this.services_providor_id = services_providor_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public int getId() {
        return id;
    }

    public int getServices_providor_id() {
        return services_providor_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getProblem() {
        return problem;
    }

    public String getInsert_date() {
        return insert_date;
    }
}
