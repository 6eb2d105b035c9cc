package id.co.dravavel.retail.Model

/**
 * One entry of the hub's menu as the server lists it: the id routes it (GridMenuAdapter), icons is
 * the icon's URL, menu and page go to the web menu as String extras.
 */
class MenuItems(
    var id: String,
    var icons: String?,
    var title: String?,
    var menu: String?,
    var page: String?
)
