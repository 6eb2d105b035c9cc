/*
 * Holds three fixed folder names as public mutable instance fields, and each getter returns its
 * field. Changing a value on one instance therefore affects only that instance.
 */
package id.co.dravavel.retail.Helper;

/**
 * Server folders that uploads are stored in (the "dir" field of UploadFile/UploadFile2) and that
 * prefix the stored file names. Callers read them both as fields and through the getters.
 */
public class GlobalParam {
    public String rootFolder = "Setoran";
    public String billingFolder = "Billing";
    public String rootFolderTicket = "Ticket";

    public String getRootFolder() {
        return rootFolder;
    }

    public String getBillingFolder() {
        return billingFolder;
    }

    public String getRootFolderTicket() {
        return rootFolderTicket;
    }
}
