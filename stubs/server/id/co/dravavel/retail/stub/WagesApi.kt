/*
 * The backend's operator wages and driver transfer orders, for the stub server (see StubServer.kt).
 * Wages are computed per employee and period from stubs/data.json: "wage_periods" (dates, work
 * days, the current one), "wage_rules" (rates, incentives, shift hours, fuel target),
 * "wage_employees" (placement and ids) and "wage_shifts" (one row per worked shift: clock-in/out,
 * location confirmations, fuel sold). A driver's sites and transfer orders come from
 * "transfer_orders" (one row per part line).
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

object WagesApi {

    private fun periodOut(p: JSONObject) = JSONObject().put("PERIOD_YEAR", p.getString("PERIOD_YEAR"))
        .put("PERIOD_MONTH", p.getString("PERIOD_MONTH")).put("PERIOD_DESCRIPTION", p.getString("PERIOD_DESCRIPTION"))

    private fun period(s: StubServer, c: StubServer.Call) = s.rows("wage_periods")
        .firstOrNull { it.getString("PERIOD_YEAR") == c.arg("year") && it.getString("PERIOD_MONTH") == c.arg("month") }

    /** The employee's shifts within the period, in date order. */
    private fun shifts(s: StubServer, p: JSONObject, empNo: String?) = s.rows("wage_shifts").filter {
        it.getString("EMP_NO") == empNo &&
            it.getString("SHIFT_DATE") >= p.getString("START_DATE") && it.getString("SHIFT_DATE") <= p.getString("END_DATE")
    }.sortedBy { it.getString("SHIFT_DATE") + it.getString("SHIFT_ORDER") }

    fun register(s: StubServer) {
        s.get("OperatorWages/GetCurrentPeriod") {
            JSONObject().put("period", periodOut(s.rows("wage_periods").first { it.optBoolean("CURRENT") }))
        }
        s.get("OperatorWages/GetAllPeriod") {
            JSONObject().put("period", JSONArray(s.rows("wage_periods")
                .sortedByDescending { it.getString("START_DATE") }.map { periodOut(it) }))
        }
        s.get("OperatorWages/GetMyWages/{year}/{month}/{empno}") { c ->
            val p = period(s, c)
            val emp = s.rows("wage_employees").firstOrNull { it.getString("EMP_NO") == c.arg("empno") }
            JSONObject().put("wages", JSONArray().apply { if (p != null && emp != null) put(wages(s, p, emp)) })
        }
        s.get("OperatorWages/GetConfirmLocationDetail/{year}/{month}/{empno}") { c ->
            val p = period(s, c)
            JSONObject().put("detail", JSONArray((if (p == null) emptyList() else shifts(s, p, c.arg("empno"))).map {
                JSONObject().put("SHIFT_DATE", it.getString("SHIFT_DATE")).put("SHIFT_ORDER", it.getString("SHIFT_ORDER"))
                    .put("SHIFT_COUNT", it.getInt("CONFIRMS").toString())
            }))
        }

        // a driver's destination sites: those of the transfer orders assigned to him
        s.get("driver/GetDriverSite/{empno}") { c ->
            JSONObject().put("sites", JSONArray(s.rows("transfer_orders").filter { it.getString("DRIVER_EMP_NO") == c.arg("empno") }
                .distinctBy { it.getString("DESTINATION_SITE_CODE") }.map {
                    JSONObject().put("DESTINATION_SITE_CODE", it.getString("DESTINATION_SITE_CODE"))
                        .put("SITE_DESCRIPTION", it.getString("SITE_DESCRIPTION"))
                }))
        }
        // the date comes as the picker shows it, year/month/day without zero padding
        s.get("driver/GetDriverTransferOrder/{site}/{date}") { c ->
            val date = LocalDate.parse(c.arg("date"), java.time.format.DateTimeFormatter.ofPattern("y/M/d"))
            JSONObject().put("doc_no", JSONArray(s.rows("transfer_orders").filter {
                it.getString("DESTINATION_SITE_CODE") == c.arg("site") && LocalDate.parse(it.getString("TO_DATE")) == date
            }.map { to ->
                JSONObject().apply { for (k in listOf("HO_TO_DOC_NO", "DESTINATION_SITE_CODE", "SITE_DESCRIPTION", "Part", "Qty")) put(k, to.getString(k)) }
            }))
        }
    }

    /**
     * Each component pays a day rate for up to the period's work days. Discipline counts shifts
     * clocked in by the shift's start and out no earlier than its end; location counts shifts
     * with every half-hourly confirmation. Each incentive is earned at half and again at the full
     * maximum of its component, and only when the period's fuel sales reach the target.
     */
    private fun wages(s: StubServer, p: JSONObject, emp: JSONObject): JSONObject {
        val rules = s.data.getJSONObject("wage_rules")
        val shifts = shifts(s, p, emp.getString("EMP_NO"))
        val workDays = p.getInt("WORK_DAYS")
        val onTime = shifts.count {
            val (start, end) = rules.getJSONObject("SHIFT_HOURS").getString(it.getString("SHIFT_ORDER")).split('-')
            it.getString("CLOCK_IN") <= start && it.getString("CLOCK_OUT") >= end
        }
        val confirmed = shifts.count { it.getInt("CONFIRMS") >= rules.getInt("CONFIRMS_PER_SHIFT") }
        val fuel = shifts.sumOf { it.getInt("FUEL_SALES") }
        val target = rules.getInt("TARGET_FUEL_SALES")
        fun amount(qty: Int, rate: String) = minOf(qty, workDays) * rules.getInt(rate)
        fun earned(amount: Int, max: Int, incentive: Int) =
            if (fuel < target) 0 else (if (amount >= max / 2) incentive else 0) + (if (amount >= max) incentive else 0)

        val attendance = amount(shifts.size, "ATTENDANCE_RATE")
        val discipline = amount(onTime, "DISCIPLINE_RATE")
        val location = amount(confirmed, "LOCATION_RATE")
        val disciplineMax = workDays * rules.getInt("DISCIPLINE_RATE")
        val locationMax = workDays * rules.getInt("LOCATION_RATE")
        val disciplineIncentive = rules.getInt("DISCIPLINE_INCENTIVE")
        val locationIncentive = rules.getInt("LOCATION_INCENTIVE")
        val lastCalculation = shifts.lastOrNull()?.getString("SHIFT_DATE") ?: p.getString("START_DATE")
        val daysCalculated = if (shifts.isEmpty()) 0 else
            ChronoUnit.DAYS.between(LocalDate.parse(p.getString("START_DATE")), LocalDate.parse(lastCalculation)).toInt() + 1
        return JSONObject()
            .put("START_DATE", p.getString("START_DATE")).put("END_DATE", p.getString("END_DATE"))
            .put("SITE_CODE", emp.getString("SITE_CODE")).put("SITE_DESCRIPTION", emp.getString("SITE_DESCRIPTION"))
            .put("ID_NO", emp.getString("ID_NO")).put("BANK_ACCOUNT_NO", emp.getString("BANK_ACCOUNT_NO"))
            .put("ATTENDANCE_QTY", shifts.size).put("ATTENDANCE_AMOUNT", attendance)
            .put("ATTENDANCE_MAX_VALUE", workDays * rules.getInt("ATTENDANCE_RATE"))
            .put("DISCIPLINE_QTY", onTime).put("DISCIPLINE_AMOUNT", discipline).put("DISCIPLINE_MAX_VALUE", disciplineMax)
            .put("DISCIPLINE_INCENTIVE_AMOUNT", disciplineIncentive)
            .put("LOCATION_QTY", confirmed).put("LOCATION_AMOUNT", location).put("LOCATION_MAX_VALUE", locationMax)
            .put("LOCATION_INCENTIVE_AMOUNT", locationIncentive)
            .put("TOTAL_WAGES_AMOUNT", attendance + discipline + location +
                earned(discipline, disciplineMax, disciplineIncentive) + earned(location, locationMax, locationIncentive))
            .put("TOTAL_DAYS_CALCULATED", daysCalculated)
            .put("FUEL_SALES", fuel).put("TARGET_FUEL_SALES", target)
            .put("LAST_CALCULATION", lastCalculation)
            .put("LAST_REFRESH", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date()))
            .put("TODAY_DATE", SimpleDateFormat("dd MMMM yyyy", Locale("id")).format(Date()))
    }
}
