/*
 * Abstract parser base; Guard calls its onParse on each response body.
 */
package cn.draritro.apm.wakanda.guard;

import cn.draritro.apm.wakanda.guard.imps.IParse;

public abstract class Parse implements IParse {
}
