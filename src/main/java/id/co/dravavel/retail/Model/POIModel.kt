/*
 * Holds one point of interest; longitude and latitude stay unparsed strings.
 */
package id.co.dravavel.retail.Model

class POIModel constructor(
        var poiLabel: String?,
        var poiAddress: String?,
        var poiLong: String?,
        var poiLat: String?,
        var poiSysNo: String?
)
