package com.ibm.tcm.managerv2.beanui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.resource.workstationgroup.Name;
import com.ibm.tcm.resource.workstationgroup.NameBeanInfo;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.util.Locale;

import org.junit.Test;

/**
 * The bean pages lay out properties in the order of the bean's own BeanInfo, and a customizer
 * finds its OK listener in the shared bean descriptor.
 */
public class JceIntrospectorTest {

   private static String[] names(PropertyDescriptor[] pds) {
      String[] names = new String[pds.length];
      for (int i = 0; i < pds.length; i++) {
         names[i] = pds[i].getName();
      }
      return names;
   }

   @Test
   public void keepsBeanInfoOrderAndSharesDescriptorsUntilCleared() throws Exception {
      // the session a bean page runs in gives the bean infos their locale
      new JceSession(Locale.US, null, "3", true, null);

      BeanInfo info = JceIntrospector.getBeanInfo(Name.class);
      // NAME, GROUP_TYPE, FILTER; java.beans.Introspector sorts them by name
      assertArrayEquals(names(new NameBeanInfo().getPropertyDescriptors()),
                        names(info.getPropertyDescriptors()));

      info.getBeanDescriptor().setValue("OkListener", "listener");
      assertSame(info.getBeanDescriptor(), JceIntrospector.getBeanInfo(Name.class).getBeanDescriptor());

      JceIntrospector.clearBeanInfoCache();
      assertNotSame(info, JceIntrospector.getBeanInfo(Name.class));
   }
}
