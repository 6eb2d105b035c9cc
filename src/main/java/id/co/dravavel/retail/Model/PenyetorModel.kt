package id.co.dravavel.retail.Model

/**
 * A depositor of a site: employee number and name.
 */
class PenyetorModel(
    var empNo: String?,
    var empName: String?
)
