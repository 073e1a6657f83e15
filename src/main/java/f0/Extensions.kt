package f0

import tech.lanbelix.rushsport.RspMainActivity
import utils.formatTimestamp

/** A timestamp in seconds as the events' UTC datetime text. */
fun Long?.toDateTime(): String? = formatTimestamp(this)

/** The string resource, formatted with the arguments. */
fun Int.getString(vararg args: Any?): String = RspMainActivity.appContext().getString(this, *args)
