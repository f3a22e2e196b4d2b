/*
 * Drives the real frame with an empty conf folder and a client folder holding a stale
 * ConfOld.json, then clicks start. The run must report zero files processed and remove the stale
 * file.
 */
package com.brimemex.excel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 主窗口的开始按钮：需要显示器(如Xvfb)，无显示器时跳过
 */
public class ExcelFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startButtonRunsExcelUtilWithFields() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		File client = tmp.newFolder("client");
		File oldJson = new File(client, "ConfOld.json");
		assertTrue(oldJson.createNewFile());
		ExcelFrame frame = new ExcelFrame();
		frame.fieldConf.setText(tmp.newFolder("conf").getPath());
		frame.fieldClient.setText(client.getPath() + File.separator);
		frame.btnStart.doClick();
		// Polls at most 100 times, 50 ms apart (about five seconds), since the click returns
		// before the run finishes.
		for (int i = 0; i < 100 && !frame.showMsg.getText().contains("处理完毕"); i++) Thread.sleep(50);
		assertTrue(frame.showMsg.getText(), frame.showMsg.getText().endsWith("√处理完毕,处理配置文件 0 个"));
		assertFalse(oldJson.exists());
		frame.dispose();
	}
}
