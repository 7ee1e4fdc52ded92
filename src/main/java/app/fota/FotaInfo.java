/*
 * Empty data type that listeners receive through onFotaInfo.
 */
package app.fota;

public class FotaInfo {
}
