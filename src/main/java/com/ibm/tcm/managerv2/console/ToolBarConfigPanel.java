package com.ibm.tcm.managerv2.console;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One tab of the tool bar configurator: the tasks available for a resource type on the left,
 * the tasks on its tool bar on the right, in tool bar order. Tasks move between the lists with
 * the Add and Remove buttons or by drag and drop, and the Up and Down buttons reorder the tool
 * bar. A separator stays available and is copied onto the tool bar.
 */
class ToolBarConfigPanel extends JPanel {

    // Shared by both lists for the drag in progress.
    DnDInfo dndInfo;

    private TaskContainer taskContainer;
    private TaskListModel availableTasks;
    private TaskListModel currentTasks;
    private DnDList availableList;
    private DnDList currentList;
    private TaskRenderer renderer;

    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;

    // Type-ahead text and the time of the last key typed.
    private String searchText = "";
    private long lastKeyTime = 0;

    /**
     * Builds the two lists from the container's available and current tasks.
     */
    ToolBarConfigPanel(TaskContainer tc) {
        String methodName = "ToolBarConfigPanel constructor";
        if (ToolBarConfigurator.TRACING)
            ToolBarConfigurator.trc(ToolBarConfigurator.entry, this, methodName, "", null);

        taskContainer = tc;
        renderer = new TaskRenderer();

        availableTasks = new TaskListModel(tc.getAvailableTasks());
        availableTasks.sortByDescription();
        currentTasks = new TaskListModel(tc.getCurrentTasks());

        availableList = new DnDList(availableTasks, this);
        currentList = new DnDList(currentTasks, this);

        JScrollPane availableScrollPane = setUpList(availableList);
        JScrollPane currentScrollPane = setUpList(currentList);
        dndInfo = new DnDInfo(currentScrollPane.getViewport());

        addButton = makeButton("ToolBarConfigurator.BUTTON.ADD", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addTask();
            }
        });
        removeButton = makeButton("ToolBarConfigurator.BUTTON.REMOVE", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeTask();
            }
        });
        upButton = makeButton("ToolBarConfigurator.BUTTON.UP", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveTask(-1);
            }
        });
        downButton = makeButton("ToolBarConfigurator.BUTTON.DOWN", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveTask(1);
            }
        });

        JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 5));
        buttonPanel.add(new FillerButton());
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(new FillerButton());
        buttonPanel.add(upButton);
        buttonPanel.add(downButton);
        buttonPanel.add(new FillerButton());
        JPanel buttonColumn = new JPanel(new BorderLayout());
        buttonColumn.add(buttonPanel, BorderLayout.NORTH);

        buttonColumn.setMaximumSize(buttonColumn.getPreferredSize());

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(titled("ToolBarConfigurator.LIST.AVAILABLE", availableScrollPane));
        add(Box.createHorizontalStrut(5));
        add(buttonColumn);
        add(Box.createHorizontalStrut(5));
        add(titled("ToolBarConfigurator.LIST.CURRENT", currentScrollPane));

        switchButtonStates(-2);

        if (ToolBarConfigurator.TRACING)
            ToolBarConfigurator.trc(ToolBarConfigurator.exit, this, methodName, "", null);
    }

    private JScrollPane setUpList(final DnDList list) {
        list.setCellRenderer(renderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    switchButtonStates(-2);
            }
        });
        list.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                findTask(list, e);
            }
        });
        return new JScrollPane(list);
    }

    private JButton makeButton(String key, ActionListener listener) {
        JButton button = new JButton(ToolBarConfigurator.rb.getString(key));
        button.addActionListener(listener);
        return button;
    }

    private JPanel titled(String key, JScrollPane scrollPane) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(ToolBarConfigurator.rb.getString(key)), BorderLayout.NORTH);
        panel.add(scrollPane, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Selects the first task whose description starts with the text typed, ignoring case. Keys
     * typed more than a second apart start a new search.
     */
    private void findTask(JList list, KeyEvent e) {
        char c = e.getKeyChar();
        if (Character.isISOControl(c))
            return;
        long now = e.getWhen();
        searchText = (now - lastKeyTime > 1000) ? String.valueOf(c) : searchText + c;
        lastKeyTime = now;

        TaskDisplaySearchComparator comparator = new TaskDisplaySearchComparator();
        TaskListModel model = (TaskListModel)list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            if (comparator.compare(model.get(i), searchText) == 0) {
                list.setSelectedIndex(i);
                list.ensureIndexIsVisible(i);
                break;
            }
        }
    }

    /**
     * Moves the selected available task onto the tool bar after the selected tool bar row, or at
     * its end. A separator is copied and stays available.
     */
    private void addTask() {
        int from = availableList.getSelectedIndex();
        if (from < 0)
            return;
        TaskDisplay task = (TaskDisplay)availableTasks.get(from);
        int to = currentList.getSelectedIndex();
        to = (to < 0) ? currentTasks.getSize() : to + 1;
        if (task.isRemovable()) {
            availableTasks.remove(from);
            currentTasks.insertElementAt(task, to);
        } else {
            currentTasks.insertElementAt(new Separator(), to);
        }
        currentList.setSelectedIndex(to);
        currentList.ensureIndexIsVisible(to);
        if (availableTasks.getSize() > 0)
            availableList.setSelectedIndex(Math.min(from, availableTasks.getSize() - 1));
        switchButtonStates(-2);
    }

    /**
     * Takes the selected task off the tool bar and puts it back among the available tasks; a
     * separator is dropped.
     */
    private void removeTask() {
        int from = currentList.getSelectedIndex();
        if (from < 0)
            return;
        TaskDisplay task = (TaskDisplay)currentTasks.remove(from);
        if (task.isRemovable()) {
            availableTasks.addElement(task);
            availableTasks.sortByDescription();
        }
        if (currentTasks.getSize() > 0)
            currentList.setSelectedIndex(Math.min(from, currentTasks.getSize() - 1));
        switchButtonStates(-2);
    }

    // Swaps the selected tool bar task with its neighbour above (-1) or below (1).
    private void moveTask(int step) {
        int from = currentList.getSelectedIndex();
        int to = from + step;
        if (from < 0 || to < 0 || to >= currentTasks.getSize())
            return;
        Object task = currentTasks.get(from);
        currentTasks.set(from, currentTasks.get(to));
        currentTasks.set(to, task);
        currentList.setSelectedIndex(to);
        currentList.ensureIndexIsVisible(to);
        switchButtonStates(to);
    }

    /**
     * Enables the buttons for the given tool bar row; -2 takes the row selected now.
     */
    void switchButtonStates(int index) {
        if (addButton == null)
            return;
        if (index == -2)
            index = currentList.getSelectedIndex();
        int size = currentTasks.getSize();
        addButton.setEnabled(availableList.getSelectedIndex() >= 0);
        removeButton.setEnabled(index >= 0 && index < size);
        upButton.setEnabled(index > 0 && index < size);
        downButton.setEnabled(index >= 0 && index < size - 1);
    }

    TaskListModel getAvailableTasks() {
        return availableTasks;
    }

    /**
     * Puts both lists back as they were when the dialog opened.
     */
    void resetTasksToLastSaved() {
        availableTasks = new TaskListModel(taskContainer.getAvailableTasks());
        availableTasks.sortByDescription();
        currentTasks = new TaskListModel(taskContainer.getCurrentTasks());
        availableList.setModel(availableTasks);
        currentList.setModel(currentTasks);
        switchButtonStates(-2);
    }

    /**
     * A tool bar needs at least one task besides separators; an empty order would stand for the
     * default tool bar of all tasks.
     */
    boolean configOk() {
        for (int i = 0; i < currentTasks.getSize(); i++) {
            if (((TaskDisplay)currentTasks.get(i)).isRemovable())
                return true;
        }
        return false;
    }

    /**
     * The tool bar tasks in order, separators included.
     */
    Vector getCurrentToolbar() {
        return new Vector(currentTasks.getListAsVector());
    }

    void close() {
        availableList.close();
        currentList.close();
        renderer.close();
        ListenerRemover listenerRemover = new ListenerRemover();
        listenerRemover.remove(addButton);
        listenerRemover.remove(removeButton);
        listenerRemover.remove(upButton);
        listenerRemover.remove(downButton);
        removeAll();
        dndInfo = null;
        taskContainer = null;
    }
}
