/*
 * Builds a property sheet for a live bean. arrange introspects the bean's properties, and
 * doProperty filters each one by display option, administrator status and descriptor flags. For
 * each property it keeps, doProperty creates a label, an editor-backed view and, when preference
 * details are supported, a details button; PropertySheetLayout places these in rows of two or
 * three columns. Parallel arrays indexed by property position hold the descriptors, editors,
 * values, views and managers that every later step shares, so arrange must run before any event
 * arrives. Edits come back through propertyChange, which writes the bean, stores the value in the
 * client jar context and resyncs the other properties from their getters, while the details button
 * leads to doMore.
 */
package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.client.ClientJarContext;
import com.ibm.tcm.managerv2.editors.DisableListeners;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.managerv2.registry.PreferenceAttribute;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Listens for property changes on every live editor it creates, so user edits arrive at
 * propertyChange.
 */
public class PropertySheetPanel
  extends BeanPanel
  implements PropertyChangeListener, JCTManifestConstants
{
  private static final String copyright =
    "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  private LiveBean liveBean;
  private BeanInfo beanInfo;
  private Object bean;
  private String beanName;
  /**
   * Held weakly, so getBeanUIFrame and getBeanUI return null once the frame or UI has been
   * collected.
   */
  private WeakReference beanUIFrameWR;
  private ClientJarContext clientJarContext;
  /**
   * Descriptors in BeanInfo order; their positions index all the arrays below, and details buttons
   * and MoreManagers refer to a property by that position.
   */
  private PropertyDescriptor[] properties;
  private PropertyEditor[] editors;
  /**
   * A second editor instance per property, configured like the live one but never listened to; it
   * renders the preference default inside a MoreManager without touching the live view.
   */
  private PropertyEditor[] defaultEditors;
  /**
   * The last value read from or written to the bean for each property, the baseline propertyChange
   * compares getter results against.
   */
  private Object[] values;
  private Component[] views;
  private Component[] defaultViews;
  private JLabel[] labels;
  private MoreButton[] buttons;
  private JPanel notebookPage;
  private boolean isAdmin;
  private WeakReference beanUIWR;
  /**
   * Created lazily, one per property, by MoreListener the first time that property's details
   * button is pressed, then reused.
   */
  private MoreManager[] moreManager;
  /**
   * When true, a third layout column holds the details buttons.
   */
  private boolean isDetailsSupported = false;
  private Hashtable preferenceMap;
  /**
   * Set by doMore while it pushes a default value into an editor, so the resulting change event is
   * not written back to the bean.
   */
  private boolean ignorePropertyChange;
  private String baseHelpURL;


  /**
   * Only caches references and context settings; no component is built until arrange is called.
   */
  PropertySheetPanel(LiveBean lb, BeanUI beanUI, BeanUIFrame beanUIFrame)
  {
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, "PropertySheetPanel");
    }

    liveBean = lb;
    beanInfo = lb.getBeanInfo();
    bean = lb.getBean();
    beanName = lb.getBeanName();
    beanUIWR = new WeakReference(beanUI);
    beanUIFrameWR = new WeakReference(beanUIFrame);
    setVisible(false);
    clientJarContext = beanUIFrame.getContext();
    baseHelpURL = clientJarContext.getJCTMPackagePropertyAsString("BaseURL");

    isAdmin = JceSession.isAdministrator();
    preferenceMap = (Hashtable)clientJarContext.getJCTMEntryProperty("PreferenceMap", beanName);

    // determine whether preferences details are supported
    int type = beanUIFrame.getJarLabel().getMode();
    // Details are never offered for jar modes 1 and 3; otherwise they depend on the entry's
    // preference store format being ENUMERATE, in any letter case.
    if(type != 1 && type != 3)
    {
      if( ((String)clientJarContext.getJCTMEntryProperty("PreferenceStoreFormat", beanName)).equalsIgnoreCase("ENUMERATE") )
      {
        isDetailsSupported = true;
      }
    }
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, "PropertySheetPanel");
    }
  }

  /**
   * Returns this panel filled with one row per displayable property, or null when no property
   * qualifies.
   */
  public BeanPanel arrange()
  {
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this,"arrange");
    }

    BeanPanel rtnBeanPanel = this;

    // get properties of bean (in order defined in beanInfo)
    properties = beanInfo.getPropertyDescriptors();
    // All arrays are sized to the full descriptor count, so skipped properties keep null slots at
    // their index.
    editors = new PropertyEditor[properties.length];
    defaultEditors = new PropertyEditor[properties.length];
    values = new Object[properties.length];
    views = new Component[properties.length];
    defaultViews = new Component[properties.length];
    labels = new JLabel[properties.length];
    buttons = new MoreButton[properties.length];
    moreManager = new MoreManager[properties.length];

    // create UI components for each property
    int countDisplayedProps = 0;
    // doProperty fills the array slots for index i as a side effect and returns whether that row
    // should be shown.
    boolean[] doProps = new boolean[properties.length];
    for (int i = 0; i < properties.length; i++)
    {
      doProps[i] = doProperty(i);
      if(doProps[i])
      {
        countDisplayedProps++;
      }
    }

    // if there is at least one property to display...
    if (countDisplayedProps != 0)
    {
      // set layout
      PropertySheetLayout layoutManager = null;
      if (isDetailsSupported)
      {
        // The column count must equal the number of components added per row below (label, view,
        // optional button), because the layout walks the children in fixed-size groups.
        layoutManager = new PropertySheetLayout(3);
      }  else
      {
        layoutManager = new PropertySheetLayout(2);
      }
      setLayout(layoutManager);

      // display name and view
      // (Default property first, if any)
      int dpi = beanInfo.getDefaultPropertyIndex();
      // The default property row goes first; for example, with descriptors a, b, c and default
      // index 2, the rows come out as c, a, b.
      if(dpi > -1 && doProps[dpi])
      {
        add(labels[dpi]);
        add(views[dpi]);
        if (isDetailsSupported)
        {
          add(buttons[dpi]);
        }
      }
      // display name and view
      for(int i=0; i<labels.length; i++)
      {
        // make sure we're not processing the default property twice.
        if(labels[i] == null || i == dpi) continue;

        if(doProps[i])
        {
          add(labels[i]);
          add(views[i]);
          if (isDetailsSupported)
          {
            add(buttons[i]);
          }
        }
      }
    } else  // nothing to display
    {
      if (TCMLogger.traceLogger.isLogging)
      {
        TCMLogger.traceLogger.trace(256L, this, "arrange", "no displayable properties");
      }
      rtnBeanPanel = null;
    }
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this,"arrange");
    }

    return rtnBeanPanel;
  }


  /**
   * Checks the property in a fixed order (display option, expert flag, getter, hidden flag,
   * setter, editor, value) and returns false at the first failure; any exception thrown on the way
   * is logged as TCM1450W and also yields false.
   */
  private boolean doProperty(int i)
  {
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(128L, this,"doProperty");
    }

    PropertyDescriptor prop = properties[i];

    // details button for the preference of this property
    if (isDetailsSupported)
    {
      // The button is built before any check, even for properties later rejected; arrange adds it
      // only for rows that are shown.
      buttons[i] = new MoreButton(this, i, "...");
      buttons[i].addActionListener(new MoreListener());
    }

    try
    {
      // get name
      String name = prop.getDisplayName();
      String propName = prop.getName();

      // get type
      Class type = prop.getPropertyType();


      Method getter = prop.getReadMethod();
      Method setter = prop.getWriteMethod();

      int displayOption = liveBean.getDisplayOption(propName);
      // Option 3 hides the property from every user; option 2 hides it only from
      // non-administrators.
      if (displayOption == 3)
      {
        if (TCMLogger.traceLogger.isLogging)
        {
          TCMLogger.traceLogger.trace(128L, this, "doProperty", "Property not displayable to admin user", name);
        }
        return false;
      }
      else if (!isAdmin)
      {
        if (displayOption == 2)
        {
          if (TCMLogger.traceLogger.isLogging)
          {
            TCMLogger.traceLogger.trace(128L, this, "doProperty", "Property not displayable to end user", name);
          }
          return false;
        }
      }


      if (prop.isExpert())
      {
        if (TCMLogger.traceLogger.isLogging)
        {
          TCMLogger.traceLogger.trace(128L, this, "doProperty", "expert property", name);
        }
        return false;
      }

      // cannot display a property without a getter
      if (getter == null)
      {
        if (TCMLogger.traceLogger.isLogging)
        {
          TCMLogger.traceLogger.trace(128L, this, "doProperty", "No Getter method", name);
        }
        return false;
      }

      // get value
      Object[] args = { };
      // The getter runs before the hidden check, so hidden properties still get a baseline in
      // values, while properties rejected earlier keep null there.
      Object value = getter.invoke(bean, args);
      values[i] = value;


      // hidden properties are not displayed
      if (prop.isHidden() )
      {
        if (TCMLogger.traceLogger.isLogging)
        {
          TCMLogger.traceLogger.trace(128L, this, "doProperty", "Hidden property", name);
        }
        return false;
      }

      // get value of special properties defining text and label properties.
      boolean textProperty = false;
      boolean labelProperty = false;
      // TextProperty and LabelProperty are descriptor attributes that turn the row into read-only
      // text; a non-Boolean attribute value fails the cast and ends in the outer catch.
      Boolean textPropValue = (Boolean)prop.getValue("TextProperty");
      if (textPropValue != null) {
        textProperty = textPropValue.booleanValue();
      }
      Boolean labelPropValue = (Boolean)prop.getValue("LabelProperty");
      if (labelPropValue != null) {
        labelProperty = labelPropValue.booleanValue();
      }

      // display option 4 shows the property as a plain label
      if (displayOption == 4) {
        labelProperty = true;
      }

      // setter could be null for text values
      if(setter == null && !textProperty && !labelProperty) {
        if (TCMLogger.traceLogger.isLogging)
        {
          TCMLogger.traceLogger.trace(128L, this, "doProperty", "No setter method", name);
        }
        return false;
      }

      // does property have an editor?
      PropertyEditor pe = null;
      PropertyEditor defaultPE = null;
      Component view = null;
      String tooltip = null;
      Class peClass = prop.getPropertyEditorClass();
      if(peClass != null)
      {
        // instantiate custom editor
        try
        {
          // Two instances are created so the default editor used by the details dialog never
          // shares state with the live one; only the live editor is told about this panel.
          pe = (PropertyEditor)peClass.newInstance();
          if(pe instanceof FocusHandler)
          {
            ((FocusHandler)pe).setPropertySheetPanel(this);
          }
          defaultPE = (PropertyEditor)peClass.newInstance();
        } catch(Exception ex)
        {
          if (TCMLogger.traceLogger.isLogging)
          {
            TCMLogger.traceLogger.trace(128L, this, "doProperty", "exception instantiating editor", new Object[]{name, peClass.getName()});
          }
        }
      }
      // or get found a standard editor?
      if (pe == null && !textProperty && !labelProperty)
      {
        // findEditor is called twice to obtain two independent instances, matching the custom
        // editor case.
        pe = PropertyEditorManager.findEditor(type);
        defaultPE = PropertyEditorManager.findEditor(type);
      }
      editors[i] = pe;
      defaultEditors[i] = defaultPE;

      if (pe == null && !textProperty && !labelProperty)
      {
        TCMLogger.log(4L,
                      this,
                      "doProperty(int)",
                      "TCM1410W",
                      prop.getName(),
                      null);
        return false;
      }


      // A property whose getter returned null is not shown; this check follows the editor lookup,
      // so a missing editor is reported first.
      if (value == null)
      {
        TCMLogger.log(4L,
                      this,
                      "doProperty(int)",
                      "TCM1420W",
                      prop.getName(),
                      null);
        return false;
      }

      // set attribute for editor
      if(peClass != null)
      {
        // Each descriptor attribute is offered to the custom editor as a bean property, on both
        // instances; for example, an attribute named Maximum is passed to setMaximum. Names are
        // matched exactly, so attributes without a matching setter are ignored.
        Enumeration el = prop.attributeNames();
        if (el.hasMoreElements())
        {
          // get methods on editor
          BeanInfo peBeanInfo = null;
          PropertyDescriptor[] peMethods = null;
          try
          {
            peBeanInfo = JceIntrospector.getBeanInfo(pe.getClass());
            peMethods = peBeanInfo.getPropertyDescriptors();

            do
            {
              String attr = (String)el.nextElement();

              // find and call setter on editor
              String setName = "set" + attr;
              Method setter2;
              // Write methods are matched by name only; the first match is invoked and the search
              // stops there.
              for(int j=0; j<peMethods.length; j++)
              {
                setter2 = peMethods[j].getWriteMethod();
                if (setter2 == null)
                {
                  continue;
                }
                else if(!setter2.getName().equals(setName))
                {
                  continue;
                }
                Object[] valueObject = new Object[1];
                valueObject[0] = prop.getValue(attr);
                try
                {
                  setter2.invoke(pe, valueObject);
                  setter2.invoke(defaultPE, valueObject);
                } catch(IllegalArgumentException ex)
                {
                  TCMLogger.log(4L,
                                this,
                                "doProperty(int)",
                                "TCM1430W",
                                new Object[] {pe.getClass().getName(), attr},
                                ex);
                  return false;
                }
                break; // from for
              }
            } while (el.hasMoreElements());
          } catch (IntrospectionException iex)
          {
            // An introspection failure is logged, but the property is still shown without its
            // attributes.
            TCMLogger.log(4L,
                          this,
                          "doProperty(int)",
                          "TCM0010E",
                          iex);
          }
        }
      }

      // For a text property the value itself becomes the label and the view is an empty JLabel;
      // PropertySheetLayout recognizes that empty view and keeps the row out of the column widths,
      // so long text does not widen the label column.
      if (textProperty) {
        JLabel label = new JLabel((String)value, JLabel.LEFT);
        labels[i] = label;
        views[i] = new JLabel("");
      } else if(labelProperty) {
        // A label property shows its name on the left and its value as plain text; both read-only
        // branches cast the value to String, so other types end in the outer catch.
        JLabel label = new JLabel(name, JLabel.LEFT);
        labels[i] = label;
        views[i] = new JLabel((String)value, JLabel.LEFT);
      } else {
        // set the initial value of the editor
        pe.setValue(value);
      
        // register to listen to changes made to value
        pe.addPropertyChangeListener(this);

        // get a visual representation of the property
        view = getView(pe, prop);
        // The view is set before the label is created, and a FocusHandler view gets this panel
        // just like a FocusHandler editor does.
        if(view != null && view instanceof FocusHandler)
        {
          ((FocusHandler)view).setPropertySheetPanel(this);
        }

        // display name and view
        JLabel label = new JLabel(name, JLabel.LEFT);
        labels[i] = label;
        views[i] = view;
      }

      tooltip = prop.getShortDescription();
      labels[i].setToolTipText(tooltip);



      // apply grayed out look if needed
      if(!isAdmin && displayOption == 1)
      {
        if (TCMLogger.traceLogger.isLogging)
        {
          TCMLogger.traceLogger.trace(128L, this, "doProperty", "Property greyed out to end user", name);
        }
        // Option 1 greys the view for non-administrators; the local view is assigned only in the
        // editor branch, so text and label rows pass null here.
        MoreManager.disableView(view);
      }



    } catch (Exception exception)
    {
      TCMLogger.log(4L,
                        this,
                        "doProperty(int)",
                        "TCM1450W",
                        prop.getName(),
                        exception);
      return false;
    }
  
  if (TCMLogger.traceLogger.isLogging)
  {
    TCMLogger.traceLogger.exit(128L, this,"doProperty");
  }

  return true;
  }


  /**
   * Chooses a component by editor capability, in this priority: custom editor, tag list, then
   * text. It returns null after logging TCM1440W when the editor offers none of these.
   */
  public Component getView(PropertyEditor editor, PropertyDescriptor prop)
  {
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this,"getView");
    }

    Component view = null;


    // support either custom editor, a combo box or a text field.
    if(editor.supportsCustomEditor())
    {
      // does editor require its own frame?
      if(editor.isPaintable())
      {
        // A paintable custom editor is wrapped in a PropertyCanvas that is given a new JFrame; a
        // non-paintable one supplies its own component.
        JFrame testFrame = new JFrame();
        view = new PropertyCanvas(testFrame, editor);
      } else
      {
        view = editor.getCustomEditor();
      }
    } else if(editor.getTags() != null)
    {
      String typeName = (prop.getPropertyType()).getName();
      // Only the primitive type is named boolean, so a java.lang.Boolean property gets the generic
      // chooser.
      if (typeName.equals("boolean"))
      {
        view = new BooleanValueChooser(editor);
      } else
      {
        view = new PropertyValueChooser(editor);
      }
    } else if(editor.getAsText() != null)
    {
      view = new PropertyTextualizer(editor);
    } else
    {
      TCMLogger.log(4L,
                    this,
                    "getView(PropertyEditorSupport)",
                    "TCM1440W",
                    new Object[] {editor.getClass().getName(), prop.getName()},
                    null);
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this,"getView");
    }

    return view;
  }

  /**
   * Fixed margins of 10 at top and bottom and 15 at left and right; PropertySheetLayout adds its
   * own insets on top of these.
   */
  public Insets getInsets()
  {
    Insets insets = new Insets(10, 15, 10, 15);
    return insets;
  }


  public Component getBrowserFrame()
  {
    return getBeanUIFrame().getBrowserFrame();
  }


  // if user changes value, update map
  public void propertyChange(PropertyChangeEvent ev)
  {
    // Returns at once while doMore is loading a default value into an editor.
    if(ignorePropertyChange) return;


    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this,"propertyChange");
    }

    Boolean threwInvocationException = new Boolean(false);

    // check if there is anything to do
    if (ev.getSource() instanceof PropertyEditor)
    {
      PropertyEditor editor = (PropertyEditor)ev.getSource();

      // update editor
      for (int i = 0; i < editors.length; i++)
      {
        // Editors are matched by identity; only live editors of editable rows were registered as
        // listeners, so default editors never reach this loop.
        if(editors[i] == editor)
        {
          PropertyDescriptor prop = properties[i];

          // save new value
          Object value = editor.getValue();
          // Recorded before the setter runs; if the bean rejects the value, its getter returns
          // something different in the sweep below and the editor is set back.
          values[i] = value;

          if (TCMLogger.traceLogger.isLogging)
          {
            TCMLogger.traceLogger.trace(256L, this, "propertyChange", "set in bean", new Object[]{prop.getName(), value});
          }


          // update the value in the bean
          Method setter = prop.getWriteMethod();
          try
          {
            Object[] args = new Object[1];
            args[0] = value;
            // The setter exists here because doProperty registers listeners only on editors of
            // properties that passed the setter check.
            setter.invoke(bean, args);
          } catch (InvocationTargetException ite)
          {

            if (TCMLogger.traceLogger.isLogging)
            {
              TCMLogger.traceLogger.trace(256L, this, "propertyChange", "Invocation TargetException from bean setter", prop.getName());
            }

            // Bean threw an exception from the setter
            // Need to put up the error message..
            setPropertyValueRejected(true);
            Component bFrame = getBrowserFrame();
            Throwable e= null;
            if ( ite.getTargetException() instanceof PropertyVetoException)
            {
              // Property reject..
              e = (PropertyVetoException)ite.getTargetException();
              JOptionPane.showMessageDialog(bFrame,e.getMessage(), "",JOptionPane.ERROR_MESSAGE);
            } else
            {
              // For now just report the exception..
              e = ite.getTargetException();
              JOptionPane.showMessageDialog(bFrame,e.getMessage(), "",JOptionPane.ERROR_MESSAGE);

            }
          } catch (Exception ex)
          {
            TCMLogger.log(4L,
                          this,
                          "propertyChange(PropertyChangeEvent)",
                          "CPU1460E",
                          prop.getName(),
                          ex);
          }
          // put new value in map unless the property is transient
          
          Boolean transientProperty = (Boolean)prop.getValue("Transient");
          // Reached whether or not the setter succeeded; the sweep below then overwrites the entry
          // with whatever the getter returns.
          if (transientProperty == null || !transientProperty.booleanValue() )
          {
		          clientJarContext.updateProperty(beanName, prop.getName(), value);
          }

          // update MoreManager
          if(moreManager[i] != null)
          {
            // An explicit edit means the property no longer uses its default.
            moreManager[i].defaultIsUsed(false);
          }
	        // update the view, when appropriate
  	      if(views[i] != null)
    	    {
      	    // Canvas views paint the editor directly, so they need a repaint after the value
      	    // changes.
      	    if(views[i] instanceof PropertyCanvas)
        	  {
          	  views[i].repaint();
            }
	        }
          
          break;
        }
      }
    }


      // update all properties in bean
      // note: this should also update the view
      for (int j = 0; j < properties.length; j++)
      {
        // get value
        Object newValue = null;
        // Every getter is re-read because one setter may change other properties; a missing getter
        // or a failing getter counts as null.
        Method getter = null;
        try
        {
          getter = properties[j].getReadMethod();
          Object[] args = { };
         newValue = getter.invoke(bean, args);
        } catch (Exception ex)
        {
          newValue = null;

          if (TCMLogger.traceLogger.isLogging)
          {
            TCMLogger.traceLogger.trace(256L, this, "propertyChange", "Exception from bean getter", properties[j].getName());
          }
        }

        // Changed means neither the same object nor equal; for example, if the old value was 5 and
        // a dependent setter made the getter return 7, the map, MoreManager, editor and view are
        // all updated.
        if(newValue != values[j] && (newValue == null || !newValue.equals(values[j])))
        {
          // Stored before the editor is updated, so any change event the editor fires in response
          // finds this value already recorded and the nested sweep stops there.
          values[j] = newValue;
          Boolean transientJ = (Boolean)properties[j].getValue("Transient");
          if (transientJ == null || !transientJ.booleanValue())
          {
            clientJarContext.updateProperty(beanName, properties[j].getName(), newValue);
          }
          if (moreManager[j] != null)
          {
            moreManager[j].defaultIsUsed(false);
          }
          if (editors[j] != null)
          {
            editors[j].setValue(newValue);

            if(views[j] != null)
            {
              views[j].repaint();
            }
            if(views[j] instanceof PropertyComponent)
            {
              ((PropertyComponent)views[j]).updateEntry();
            }
          }
        }
      }
    
  
    // repaint the bean itself if it is a Swing component
    if (Beans.isInstanceOf(bean, jComponentClass == null? (jComponentClass = loadClass("javax.swing.JComponent")): jComponentClass ))
    {
      ((JComponent)Beans.getInstanceOf(bean, jComponentClass == null? (jComponentClass = loadClass("javax.swing.JComponent")): jComponentClass )).repaint();
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,"propertyChange");
    }
  }

  /**
   * Delegates to the BeanUI held behind the weak reference.
   */
  public void setPropertyValueRejected(boolean flag)
  {
  	getBeanUI().setPropertyValueRejected(flag);
  }

  public BeanUIFrame getBeanUIFrame()
  {
    return (BeanUIFrame)beanUIFrameWR.get();
  }


  public BeanUI getBeanUI()
  {
    return (BeanUI)beanUIWR.get();
  }

  /**
   * Loaded on first use in propertyChange and cached afterwards.
   */
  private static Class jComponentClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error.
   */
  static Class loadClass(String name) {
    Class class1;
    try {
      class1 = Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
    return class1;
  }

	/**
	 * Remembers which property row it belongs to, so a single listener class can serve every row.
	 */
	static class MoreButton extends JButton {
  	private int propertyIndex;
  	private final PropertySheetPanel outer;

	  MoreButton(PropertySheetPanel PsP, int pindex, String str) {
			super(str); outer = PsP;
			propertyIndex = pindex;
	  }
	  MoreButton(PropertySheetPanel PsP, int pindex, ImageIcon icon) {
			super(icon); outer = PsP;
	  	propertyIndex = pindex;
		}

		/**
		 * Kept out of focus traversal, so tabbing moves between the editors only.
		 */
		public boolean isFocusTraversable() {
			return false;
		}
		int getPropertyIndex() {
	  	return propertyIndex;
		}
  }


/**
 * Places the container's children in rows, reading them in consecutive groups of columns
 * components (label, view, then an optional button); it relies on arrange having added exactly
 * that many per row.
 */
class PropertySheetLayout implements LayoutManager
{
  private final String copyright =
    "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  /**
   * xInset and yInset are added to the container insets, colGap is the minimum gap between
   * columns, and rowGap separates rows.
   */
  final int xInset = 5;
  final int yInset = 10;
  final int colGap = 15;
  final int rowGap = 20;
  private int columns;

  PropertySheetLayout(int columns)
  {
    super();
    this.columns = columns;
  }

  public void layoutContainer(Container target)
  {
    // set location and size of components
    Insets insets = target.getInsets();
    // With this panel's 15-pixel side insets, x_left is 20 and the usable width is the panel width
    // minus 40.
    int x_left = insets.left + xInset;
    int x_right = insets.right + xInset;
    int maxWidth = target.getSize().width - x_left - x_right;
    int x;
    int y = insets.top + yInset;

    int maxLabelWidth = 0;
    int maxViewWidth = 0;
    int maxButWidth = 0;
    Dimension butSize = null;
    Component label = null;
    Component view = null;
    Component button = null;

    // arrange in columns
    Component[] comps = target.getComponents();
    int c2xGap = colGap;
    int c3xGap = colGap;
    int c1xLoc;
    int c2xLoc;
    int c3xLoc;
    int maxHeight;
   
    // get width of columns
    for(int i=0; i<comps.length; i+=columns)
    {
      label = comps[i];
      // A view that is an empty JLabel marks a text property row, which is left out of the column
      // width calculation.
      if (comps[i+1] instanceof JLabel)
      {
        JLabel compl = (JLabel) comps[i+1];
        if (compl.getText().length() == 0)
          continue;
      } 
      view = comps[i+1];
      Dimension labelSize = label.getPreferredSize();
      Dimension viewSize = view.getPreferredSize();

      maxLabelWidth = Math.max(maxLabelWidth, labelSize.width);
      maxViewWidth = Math.max(maxViewWidth, viewSize.width);
    }
  
    if(columns > 2)
    {
      // The button column width is taken from the first row's button only.
      if (comps.length >= 3)
        butSize = comps[2].getPreferredSize();
      else
        butSize = new Dimension(0,0);
      maxButWidth = butSize.width;
    }
    else
      butSize = new Dimension(0,0);

    // total width needed with the default gaps
    maxHeight = maxLabelWidth + maxViewWidth + maxButWidth + c2xGap*2;
  
    // maxHeight holds the total width here. When it fits, the leftover space is split into two
    // equal gaps; for example, with a usable width of 500, label 100, view 200 and button 30, each
    // gap is (500 - 30 - 100 - 200) / 2 = 85. Otherwise the gaps stay at colGap.
    if(maxHeight < maxWidth)
    {
      c2xGap = (maxWidth - maxButWidth - maxLabelWidth - maxViewWidth)/2;
      c3xGap = c2xGap;
    }
    // set column left position
    c1xLoc = x_left;
    // Continuing the example, the columns start at x_left, x_left + 185 and x_left + 470.
    c2xLoc = c1xLoc + maxLabelWidth + c2xGap;
    c3xLoc = c2xLoc + maxViewWidth + c3xGap;

    // arrange in columns
    for(int i=0; i<comps.length; i+=columns)
    {
      label = comps[i];
      view = comps[i+1];
      if(columns > 2) 
      {
        button = comps[i+2];
        butSize = button.getPreferredSize();
      }
      // A view that reports zero width is given the widest label's width, and one that reports
      // zero height gets the label height plus 10.
      Dimension labelSize = label.getPreferredSize();
      Dimension viewSize = view.getPreferredSize();
      // preferred size for view may come back 0
      if(viewSize.width==0) viewSize.width = maxLabelWidth;
      if(viewSize.height==0) viewSize.height = labelSize.height+10;
      // The row height is that of the tallest component in the row, and the next row starts that
      // much plus rowGap lower.
      maxHeight = Math.max(labelSize.height, viewSize.height);
      if(columns > 2) maxHeight = Math.max(maxHeight, butSize.height);

      // label first
      x = c1xLoc;
        label.setSize(labelSize.width, labelSize.height);
        label.setLocation(x, y);
      
      // then view
      x = c2xLoc;
      view.setSize(viewSize.width, viewSize.height);
      view.setLocation(x, y);
      
      // then button
      if(columns > 2)
      {
        x = c3xLoc;
        button.setSize(butSize.width, butSize.height);
        button.setLocation(x, y);
      }

      // next row
      y += maxHeight;
      y += rowGap;
    }

  }

  

  /**
   * Serves as both minimum and preferred size. Height is the sum of the row heights, plus rowGap
   * between rows, yInset and the top and bottom insets; for example, two 20-pixel rows with
   * 10-pixel insets give 10+10+20+20+20+10+10 = 100. Width is the widest label, view and first-row
   * button plus both insets, two colGaps and two xInsets; with 100, 200, 30 and 15-pixel insets,
   * that gives 400.
   */
  public Dimension minimumLayoutSize(Container target)
  {
    Insets insets = target.getInsets();
    int height = yInset + insets.top;
    int width = insets.left + insets.right;

    int maxLabelWidth = 0;
    int maxViewWidth = 0;
    int maxButWidth = 0;
    Component label = null;
    Component view = null;

    // get width of columns
    Component[] comps = target.getComponents();
    Dimension butSize = new Dimension(0,0);
    if(columns > 2)
    {
      if (comps.length >= 3)
        butSize = comps[2].getPreferredSize();
    } 
    for(int i=0; i<comps.length; i+=columns)
    {
      label = comps[i];
      view = comps[i+1];
      Dimension labelSize = label.getPreferredSize();
      Dimension viewSize = new Dimension(0,0);
      if (comps[i+1] instanceof JLabel)
      {
        JLabel compl = (JLabel) comps[i+1];
        if (compl.getText().length() == 0)
        {
          // For a text row the empty view adds nothing and the label's width is zeroed, but the
          // label's height still counts.
          labelSize.width = 0;
        }
        else
          viewSize = view.getPreferredSize();
      } 
      else
        viewSize = view.getPreferredSize();

      height += Math.max(Math.max(labelSize.height, viewSize.height), butSize.height);
      // rowGap is added only between rows, not after the last one.
      if((i+columns) < comps.length) height += rowGap;

      maxLabelWidth = Math.max(maxLabelWidth, labelSize.width);
      maxViewWidth = Math.max(maxViewWidth, viewSize.width);
    }

    width = maxLabelWidth + maxViewWidth + butSize.width + insets.left +
             insets.right + colGap*2 + xInset*2;
    height += yInset + insets.bottom;

    return new Dimension(width, height);
  }

   public Dimension preferredLayoutSize(Container target)
   {
     return minimumLayoutSize(target);
   }

  
  /**
   * Children are read from the container on every layout, so no per-component bookkeeping is
   * needed.
   */
  public void addLayoutComponent(String name, Component comp)
  {
  }


  public void removeLayoutComponent(Component comp)
  {
  }
}

	/**
	 * One instance exists per details button; propIndex is set on each click and later read by
	 * doMore when that property's MoreManager OK button fires.
	 */
	class MoreListener implements ActionListener {
  	  private int propIndex;

		public void actionPerformed(ActionEvent evt) {
			if (TCMLogger.traceLogger.isLogging)
			{
				TCMLogger.traceLogger.entry(256L, this,"actionPerformed");
			}

				propIndex = ((MoreButton)evt.getSource()).getPropertyIndex();
			// A MoreManager is built once per property and then reused, so the OK listener below
			// is attached only once.
			if(moreManager[propIndex] != null){
			  moreManager[propIndex].setVisible(true);
			  return;
			} else {

			  String rawPropertyName = properties[propIndex].getName();
			  Class propertyType = properties[propIndex].getPropertyType();
				   BeanUIFrame buiFrame = getBeanUIFrame();
			  // A null result means no preference details are available, and message 1000.40 is
			  // shown; a null default value leads to message 1000.41.
			  PreferenceAttribute prefAttr =buiFrame.getPreferenceDetails(beanName, properties[propIndex], (Object)bean);

				if (prefAttr != null)  {
			    Object defaultVal = prefAttr.getDefaultValue();

					if(defaultVal == null) {
						JOptionPane.showMessageDialog(getBrowserFrame(),BeanUIFrame.resourceBundle.getString("1000.41"),"",JOptionPane.ERROR_MESSAGE);
					} else {
				    // Unable to use the view(s)  previously held.., so need to create new ones..
						Component defaultView = null;
						// The default editor receives the default value, not the live one, so the
						// sheet's own view stays unchanged; listeners on that editor and its view
						// are switched off where they support it.
						defaultEditors[propIndex].setValue(defaultVal);
						defaultView = getView(defaultEditors[propIndex], properties[propIndex]);
						if(defaultEditors[propIndex] instanceof DisableListeners)
						{
							((DisableListeners)defaultEditors[propIndex]).disableListeners();
						}
						if(defaultView instanceof DisableListeners)
						{
							((DisableListeners)defaultView).disableListeners();
						}

				    moreManager[propIndex] =
				   	new MoreManager(properties[propIndex].getName(),
			                        labels[propIndex].getText(),
			                        defaultView,
			                        liveBean,
			                        prefAttr,
			                        getBeanUIFrame(),
			                        baseHelpURL);
				    (moreManager[propIndex].getOKButton()).addActionListener(
						  	new ActionListener() {
						  	  public void actionPerformed(ActionEvent evt) {
						  	    doMore();
						  	  }
						  	});
				    moreManager[propIndex].setVisible(true);
					}
				} else {
					JOptionPane.showMessageDialog(getBrowserFrame(),BeanUIFrame.resourceBundle.getString("1000.40"),"",JOptionPane.ERROR_MESSAGE);

				}
			}
			if (TCMLogger.traceLogger.isLogging)
			{
				TCMLogger.traceLogger.exit(256L, this,"actionPerformed");
			}

  }

  /**
   * Applies the dialog's choices: first a switch between default and explicit value, then a
   * display option change.
   */
  private void doMore() {
			if (TCMLogger.traceLogger.isLogging)
			{
				TCMLogger.traceLogger.entry(128L, this,"doMore");
			}

			boolean resetToDefault = moreManager[propIndex].resetToDefault();
	    int dispOption = moreManager[propIndex].getDisplayOption();
		  String propName = properties[propIndex].getName();
	    PreferenceAttribute prefAttr = (PreferenceAttribute)moreManager[propIndex].getPreferenceAttribute();

	
	    // only if property was changed (from default or vice-versa) do we need to update...
	    if(resetToDefault != prefAttr.isDefault())
	    {
        PropertyDescriptor[] transientProps = null;
        // Transient properties are not stored under their own name; their TransientListeners
        // descriptors name the properties whose map entries follow them.
        Boolean transientProperty = (Boolean)properties[propIndex].getValue("Transient");  
	      if(transientProperty != null && transientProperty.booleanValue())
        {
          transientProps = (PropertyDescriptor[])properties[propIndex].getValue("TransientListeners");
        }
         
        // Resetting shows the default in the editor and view while propertyChange is suppressed,
        // so the bean itself is not written here; only the map entries are reset.
        if (resetToDefault)
	    	{
	      	ignorePropertyChange = true; // stop us getting into this code.
	
	    		editors[propIndex].setValue(prefAttr.getDefaultValue());
      	  if(views[propIndex] != null)
      	  {
        	  views[propIndex].repaint();
        	}
      	  if(views[propIndex] instanceof PropertyComponent)
        	{
      	    ((PropertyComponent)views[propIndex]).updateEntry();
      	  }
      	  ignorePropertyChange = false; // reset for changes by text field..
    	
          if(transientProperty != null && transientProperty.booleanValue())
          {
            if(transientProps != null)
            {
              for(int i=0; i<transientProps.length; i++)
              {
                clientJarContext.resetPropertyToDefault(beanName, transientProps[i].getName());
              }
            }
          }
          else
          {
            clientJarContext.resetPropertyToDefault(beanName, propName);
          }
        }
	      else if(transientProperty != null && transientProperty.booleanValue())
        {
          // Leaving the default for a transient property writes the default into the bean, then
          // stores each listener property's resulting getter value in the map.
          try
          {
            Method setMethod = properties[propIndex].getWriteMethod();
            Object args[] = { prefAttr.getDefaultValue() };
            setMethod.invoke(bean, args);

            if(transientProps != null)
            {
              Object noArgs[] = { };
              Method getter = null;
              Object value = null;
              for(int i=0; i<transientProps.length; i++)
              {
                getter = transientProps[i].getReadMethod();
                value = getter.invoke(bean, noArgs);
                clientJarContext.updateProperty(beanName, transientProps[i].getName(), value);
              }
            }
          }
          catch (Exception e)
          {
            // Bean setter failures arrive wrapped in InvocationTargetException, so the cause's
            // message is the one shown.
            Throwable t = (e instanceof InvocationTargetException) ? ((InvocationTargetException)e).getTargetException() : e;
            TCMLogger.log(4L,
                          this,
                          "doMore()",
                          "CPU1460E",
                          propName,
                          e);
            JOptionPane.showMessageDialog(getBrowserFrame(), t.getMessage(), "", JOptionPane.ERROR_MESSAGE);
          }
        }
	      else
        {
          // Leaving the default for an ordinary property stores the default value as an explicit
          // map entry.
          clientJarContext.updateProperty(beanName, propName, prefAttr.getDefaultValue());
        }
    	}

	    // if the display option differs from the one held by liveBean...
	    if( dispOption != liveBean.getDisplayOption(propName))
	    {
	      // Display options are stored under the property name prefixed with two dots.
	      clientJarContext.updateProperty(beanName, ".."+propName, new Integer(dispOption));
	    }

			if (TCMLogger.traceLogger.isLogging)
			{
				TCMLogger.traceLogger.exit(128L, this,"doMore");
			}

  } // end DoMore
}



}
