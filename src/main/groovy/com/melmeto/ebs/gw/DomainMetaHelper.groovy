/*
 * Runs caller-supplied work inside a new bundle that commits under the user name from the
 * "mm.cc.user" property (default "sau"), and returns what the work produced. One method works on a
 * bean added to that bundle; the other passes the bundle itself to a closure. Exceptions are
 * logged and appended to the response's 'errors' list instead of being thrown.
 */
package com.melmeto.ebs.gw

import com.melmeto.ebs.gw.properties.PropertiesManager
import entity.KeyableBean
import gw.pl.persistence.core.Bundle
import gw.transaction.Transaction
import org.slf4j.LoggerFactory

import java.util.concurrent.CountDownLatch

class DomainMetaHelper {

  static def logger = LoggerFactory.getLogger(DomainMetaHelper)

  // Adds the bean to a new bundle, then invokes the named method and/or the closure on the writable copy
  public static def domainTransaction(KeyableBean bean, Map<String, Object> response, String method, Closure<?> closure = null, Object[] closureParams = null, Object... paramArray) {
    // The catch also counts the latch down, so a failure never leaves it pending.
    CountDownLatch latch = new CountDownLatch(1)
    Object resultObject = null
    try {
      Transaction.runWithNewBundle(new Transaction.BlockRunnable() {
        @Override
        void run(Bundle bundle) {
          // Edits must go through the copy that bundle.add returns; the original bean is not
          // written.
          KeyableBean writable = bundle.add(bean)
          if (method != null && !"".equalsIgnoreCase(method)) {
            resultObject = writable.invokeMethod(method, paramArray)
          }
          if (closure != null) {
            // The closure receives the writable bean, the method's result (null if no method ran)
            // and closureParams, and its return value replaces resultObject.
            resultObject = closure.call(writable, resultObject, closureParams)
          }
          latch.countDown()
        }
      }, PropertiesManager.INSTANCE.getProperty("mm.cc.user", "sau"))
      latch.await()
    } catch (Exception e) {
      logger.error(e.getMessage())
      // The response must already hold an 'errors' list, or this line fails.
      response.get('errors').add(e.getMessage())
      latch.countDown()
    }
    return resultObject
  }

  public static def domainTransactionWithNoBean(Map<String, Object> response, Closure<?> closure = null, Object... closureParams) {
    CountDownLatch latch = new CountDownLatch(1)
    def resultObject = null
    try {
      Transaction.runWithNewBundle(new Transaction.BlockRunnable() {
        @Override
        void run(Bundle bundle) {
          if (closure != null) {
            // The closure receives the bundle and the params array.
            resultObject = closure.call(bundle, closureParams)
          } else {
            logger.warn("Missing closure")
          }
          latch.countDown()
        }
      }, PropertiesManager.INSTANCE.getProperty("mm.cc.user", "sau"))
      latch.await()
    } catch (Exception e) {
      logger.error(e.getMessage())
      response.get('errors').add(e.getMessage())
      latch.countDown()
    }
    // This is null when the closure is missing or the transaction failed.
    return resultObject
  }
}
