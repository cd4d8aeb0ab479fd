package com.ibm.ras.mgr;

import com.ibm.ras.RASFileHandler;
import com.ibm.ras.RASFormatter;
import com.ibm.ras.RASIEvent;
import com.ibm.ras.RASIOException;
import com.ibm.ras.RASLogger;
import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASMultiFileHandler;
import com.ibm.ras.RASTraceLogger;

import java.util.StringTokenizer;

/**
 * Stand-in for the outside logging library (com.ibm.ras.mgr): builds the loggers named in the
 * configuration of a data store, each with its handlers and their formatters. Each call builds
 * a new logger.
 */
public class RASManager {
  private RASBaseGroup baseGroup;

  private RASManager(RASBaseGroup baseGroup) {
    this.baseGroup = baseGroup;
  }

  /** A manager of the data store's configuration; one that can't be read gives no loggers. */
  public static RASManager getManager(RASIDataStore dataStore) {
    try {
      return new RASManager(dataStore.restoreConfig());
    } catch (RASIOException e) {
      System.err.println(e.getMessage());
      return new RASManager(new RASBaseGroup());
    }
  }

  /** The message logger of that name in the group (or the root), or null. */
  public RASMessageLogger getMessageLogger(String name, String group) {
    RASGroup g = baseGroup.getGroup(group);
    RASConfig c = (g == null) ? null : g.getMessageLoggerConfig(name);
    if (c == null) {
      c = baseGroup.getMessageLoggerConfig(name);
    }
    RASLogger logger = build(c, g);
    if (!(logger instanceof RASMessageLogger)) {
      return null;
    }
    RASMessageLogger ml = (RASMessageLogger) logger;
    if (c.getProperty("messageFile") != null) {
      ml.setMessageFile(c.getProperty("messageFile"));
    }
    if (c.getProperty("organization") != null) {
      ml.setOrganization(c.getProperty("organization"));
    }
    if (c.getProperty("product") != null) {
      ml.setProduct(c.getProperty("product"));
    }
    if (c.getProperty("component") != null) {
      ml.setComponent(c.getProperty("component"));
    }
    if (c.getProperty("suppressedKeys") != null) {
      StringTokenizer st = new StringTokenizer(c.getProperty("suppressedKeys"));
      while (st.hasMoreTokens()) {
        ml.getSuppressedKeys().addElement(st.nextToken());
      }
    }
    return ml;
  }

  /** The trace logger of that name in the group (or the root), or null. */
  public RASTraceLogger getTraceLogger(String name, String group) {
    RASGroup g = baseGroup.getGroup(group);
    RASConfig c = (g == null) ? null : g.getTraceLoggerConfig(name);
    if (c == null) {
      c = baseGroup.getTraceLoggerConfig(name);
    }
    RASLogger logger = build(c, g);
    return (logger instanceof RASTraceLogger) ? (RASTraceLogger) logger : null;
  }

  /** The logger of the configuration: made, init(), then configured; null if it can't be. */
  private RASLogger build(RASConfig c, RASGroup g) {
    if (c == null) {
      return null;
    }
    RASLogger logger = (RASLogger) newInstance(c.getProperty("className"));
    if (logger == null) {
      return null;
    }
    logger.setName(c.getName());
    logger.initLogger();
    if (c.getProperty("isLogging") != null) {
      logger.setLogging(Boolean.valueOf(c.getProperty("isLogging")).booleanValue());
    }
    if (c.getProperty("mask") != null) {
      logger.setMask(mask(logger, c.getProperty("mask")));
    }
    logger.setServer(c.getProperty("server"));
    logger.setClient(c.getProperty("client"));
    String handlerNames = c.getProperty("handlerNames");
    if (handlerNames == null) {
      handlerNames = baseGroup.getDefaultHandlers();
    }
    StringTokenizer st = new StringTokenizer(handlerNames == null ? "" : handlerNames);
    while (st.hasMoreTokens()) {
      String name = st.nextToken();
      RASConfig hc = (g == null) ? null : g.getHandlerConfig(name);
      if (hc == null) {
        hc = baseGroup.getHandlerConfig(name);
      }
      RASFileHandler handler = (hc == null) ? null
          : (RASFileHandler) newInstance(hc.getProperty("className"));
      if (handler != null) {
        configure(handler, hc, logger, g);
        logger.addHandler(handler);
      }
    }
    return logger;
  }

  private void configure(RASFileHandler handler, RASConfig hc, RASLogger logger, RASGroup g) {
    handler.setName(hc.getName());
    handler.setFileName(hc.getProperty("fileName"));
    if (hc.getProperty("mask") != null) {
      handler.setMask(mask(logger, hc.getProperty("mask")));
    }
    if (handler instanceof RASMultiFileHandler) {
      RASMultiFileHandler mh = (RASMultiFileHandler) handler;
      if (hc.getProperty("maxFiles") != null) {
        mh.setMaxFiles(Integer.parseInt(hc.getProperty("maxFiles")));
      }
      if (hc.getProperty("maxFileSize") != null) {
        mh.setMaxFileSize(Long.parseLong(hc.getProperty("maxFileSize")));
      }
    }
    StringTokenizer st = new StringTokenizer(hc.getProperty("formatterNames") == null ? ""
      : hc.getProperty("formatterNames"));
    while (st.hasMoreTokens()) {
      String name = st.nextToken();
      RASConfig fc = (g == null) ? null : g.getFormatterConfig(name);
      if (fc == null) {
        fc = baseGroup.getFormatterConfig(name);
      }
      RASFormatter formatter = (fc == null) ? null
          : (RASFormatter) newInstance(fc.getProperty("className"));
      if (formatter != null) {
        handler.addFormatter(formatter);
      }
    }
  }

  /** The mask of a list of names (or numbers), decoded by the logger's event class. */
  private static long mask(RASLogger logger, String names) {
    Object event = newInstance(logger.getEventClass());
    if (event instanceof RASIEvent) {
      return ((RASIEvent) event).maskLongValue(names);
    }
    return new com.ibm.ras.RASTraceEvent().maskLongValue(names);
  }

  private static Object newInstance(String className) {
    try {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      System.err.println("Logging configuration: can't make " + className + ": " + e);
      return null;
    }
  }
}
