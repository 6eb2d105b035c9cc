package id.co.dravavel.retail.Model

/**
 * One bank a deposit can go to: the account type (F/N) and the bank's code and name.
 */
class BankModel(
    var accType: String?,
    var bankCode: String?,
    var bankName: String?
)
