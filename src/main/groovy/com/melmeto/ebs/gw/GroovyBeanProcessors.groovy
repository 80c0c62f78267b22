package com.melmeto.ebs.gw

import entity.KeyableBean

import gw.entity.TypeKey

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GroovyBeanProcessors {
  private static final Logger logger = LoggerFactory.getLogger(GroovyBeanProcessors)

  /**
   * Applies the field's script to the bean. A "beanScript" selects a sub-bean whose nested fields
   * are processed recursively; a "typeKeyScript" is evaluated to a TypeKey passed to the script.
   */
  public static void processSetFieldsScriptOnly(Map<String, Object> field, KeyableBean bean, List<String> errors) throws RuntimeException {
    boolean nested = false
    try {
      String name = field.get("name")
      if (field.containsKey("beanScript")) {
        logger.debug("Processing beanScript for {}", name)
        String beanScript = field.get("beanScript")
        KeyableBean subBean = Eval.x(bean, beanScript)
        List subBeanFields = field.get("fields")
        for (Map<String, Object> subBeanField : subBeanFields) {
          nested = true
          processSetFieldsScriptOnly(subBeanField, subBean, errors)
          nested = false
        }
      } else if (field.containsKey("typeKeyScript")) {
        TypeKey typeKey = Eval.me((String) field.get("typeKeyScript"))
        String script = field.get("script")
        Eval.xy(bean, typeKey, script)
      } else {
        logger.debug("Processing [for input] field {}", name)
        String script = field.get("script")
        Eval.x(bean, script)
      }
    } catch (Exception e) {
      if (nested) throw e // the nested call has logged and recorded it
      logger.error("Exception in setting object fields", e)
      errors.add(e.getMessage())
      throw new RuntimeException(e)
    }
  }

  /**
   * Evaluates the field's script against the bean and the response built so far and stores the
   * result under the field's name; array and nested fields are filled recursively.
   */
  public static Map<String, Object> processGetFieldsMethod(Map<String, Object> field, KeyableBean bean, Map<String, Object> response, List<String> errors) {
    try {
      logger.debug("Processing: {}", field.get("name"))
      boolean isArray = false

      if (field.containsKey("isArray")) {
        isArray = field.get("isArray")
      }

      String script = field.get("script")
      def value = Eval.xy(bean, response, script)

      if (isArray) {
        List fields = field.get("fields")
        List listResponse = new ArrayList()
        response.put((String) field.get("name"), listResponse)
        KeyableBean[] list = value
        if (list.length > 0) {
          for (KeyableBean keyableBean : list) {
            Map resp = new HashMap()
            listResponse.add(resp)
            for (Map f : fields) {
              processGetFieldsMethod(f, keyableBean, resp, errors)
            }
          }
        } else {
          errors.add("${field} returned no results")
        }
      } else if (field.containsKey("fields")) {
        List fields = field.get("fields")
        Map resp = new HashMap()
        response.put((String) field.get("name"), resp)
        for (Map f : fields) {
          processGetFieldsMethod(f, (KeyableBean) value, resp, errors)
        }
      } else {
        response.put((String) field.get("name"), value)
      }
    } catch (RuntimeException e) {
      logger.error("Error processing with ScriptOnly", e)
      errors.add(e.getMessage())
    }
    return response
  }

}
