package com.ibm.tcm.resource;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.ras.TCMLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Sets up what the service sets up before it loads its resources (settings of ./tcm.properties,
 * loggers, profile component types), and puts the sample files of the test resources into the
 * working directory (a copy of the run folder).
 */
public class ResourceTestSupport {

   private static boolean started = false;

   public static synchronized void start() throws Exception {
      if (started) return;
      Properties p = new Properties();
      p.load(new FileInputStream("tcm.properties"));
      TCMLogger.initLoggers(p);
      TCMStarter.tcmDefaultProperties = p;
      TCMStarter.tcmConfigProperties = new Properties(p);
      TCMStarter.tcmOverrideProperties = new Properties(TCMStarter.tcmConfigProperties);
      new ProfileComponentManager();
      started = true;
   }

   /** Copies a sample of com/ibm/tcm/resource in the test resources to the file to. */
   public static File copySample(String name, String to) throws Exception {
      File f = new File(to);
      if (f.getParentFile() != null) f.getParentFile().mkdirs();
      InputStream in = ResourceTestSupport.class.getResourceAsStream(name);
      Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
      in.close();
      return f;
   }

   /** A ResAPI loaded from a fresh copy of the sample resource.xml in ./resource.xml. */
   public static ResAPI loadSample() throws Exception {
      start();
      copySample("resource.xml", "resource.xml");
      ResAPI api = new ResAPI(e -> { });
      api.load();
      // the service's save timer, which every ResAPI.save resets
      if (TCMResourceTimer.getTCMResourceTimer() == null) new TCMResourceTimer().init(api);
      return api;
   }
}
