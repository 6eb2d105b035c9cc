/*
 * Holds one audit site row, with the task and audit counts stored as nullable strings.
 */
package id.co.dravavel.retail.Model

class AuditSiteItem(var siteCode: String?, var siteDescription: String?, var taskCount: String?, var auditCount: String?)
