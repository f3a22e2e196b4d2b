/*
 * Shows a Swing form whose text fields start with the defaults of a throwaway ExcelUtil, with two
 * checkboxes choosing client and server output. Each click of the start button copies the checkbox
 * states and the current field text into a new ExcelUtil and calls start(), so a run sees only the
 * values present at that click. One read-only JTextArea is handed to every ExcelUtil built here.
 */
package com.brimemex.excel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * 
 * 主窗口：选择生成客户端和(或)服务器端数据，填写目录和包名后启动ExcelUtil
 *
 */
public class ExcelFrame extends JFrame {

	JTextArea showMsg = new JTextArea(20, 70);
	JCheckBox boxClient = new JCheckBox("生成客户端数据", true);
	JCheckBox boxServer = new JCheckBox("生成服务器端数据");
	JTextField fieldConf, fieldClient, fieldServer, fieldEntity, fieldPackage, fieldTmpl;
	JButton btnStart = new JButton("开始生成");

	public ExcelFrame() {
		super("Excel配置导出");
		/**
		 * 输入框显示ExcelUtil自己的初始值，目录须以路径分隔符结尾
		 */
		ExcelUtil init = new ExcelUtil(false, false, showMsg);
		// Zero rows and two columns make the grid grow downward: each label fills the left cell
		// and its field the right, and the two checkboxes share the last row.
		JPanel form = new JPanel(new GridLayout(0, 2));
		fieldConf = addField(form, "配置文件(Excel)目录:", init.pathConfFile);
		fieldClient = addField(form, "客户端数据目录:", init.pathClientFile);
		fieldServer = addField(form, "服务器端数据目录:", init.pathServerFile);
		fieldEntity = addField(form, "实体类目录:", init.pathEntity);
		fieldPackage = addField(form, "实体类包名:", init.entityPackage);
		fieldTmpl = addField(form, "模板(ExcelToJava.ftl)目录:", init.pathFreemarkerTmpl);
		form.add(boxClient);
		form.add(boxServer);
		btnStart.addActionListener(e -> startExcelUtil());
		showMsg.setEditable(false);
		add(form, BorderLayout.NORTH);
		add(new JScrollPane(showMsg), BorderLayout.CENTER);
		add(btnStart, BorderLayout.SOUTH);
	}

	private JTextField addField(JPanel form, String label, String value) {
		JTextField field = new JTextField(value);
		form.add(new JLabel(label));
		form.add(field);
		return field;
	}

	/**
	 * 每次点击都在新线程中执行一次
	 */
	private void startExcelUtil() {
		// A fresh instance per click keeps nothing from an earlier run.
		ExcelUtil excelUtil = new ExcelUtil(boxClient.isSelected(), boxServer.isSelected(), showMsg);
		excelUtil.pathConfFile = fieldConf.getText();
		excelUtil.pathClientFile = fieldClient.getText();
		excelUtil.pathServerFile = fieldServer.getText();
		excelUtil.pathEntity = fieldEntity.getText();
		excelUtil.entityPackage = fieldPackage.getText();
		excelUtil.pathFreemarkerTmpl = fieldTmpl.getText();
		excelUtil.start();
	}

	public static void main(String[] args) {
		// The frame is built on the event dispatch thread, and pack() runs before centering so
		// that the final size is known.
		SwingUtilities.invokeLater(() -> {
			ExcelFrame frame = new ExcelFrame();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
