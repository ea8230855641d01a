/*
 * Drives a six-page horizontally scrolling home screen, where a row of six title buttons selects
 * pages in a ScrollLayout and each page object is built, linked for focus and filled with server
 * data. create must run before loadData: setTitles fills the shared title list, setView finds the
 * layout and builds the pages, and setNextFocus reads views from the first and sixth pages. All
 * state is static, so title clicks, title focus, D-pad key listeners, the layout's screen-change
 * callback and the static page-change methods all move the same CurrentPage. Each of these routes
 * goes through setCurSelect, which starts live playback on page 0 and stops it on any other page.
 */
package com.caldelin.launcher.scroll;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.caldelin.launcher.R;
import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.datas.GetInfoFromServer;
import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.scroll.pages.PageFifth;
import com.caldelin.launcher.scroll.pages.PageFirst;
import com.caldelin.launcher.scroll.pages.PageForth;
import com.caldelin.launcher.scroll.pages.PageSecond;
import com.caldelin.launcher.scroll.pages.PageSixth;
import com.caldelin.launcher.scroll.pages.PageThird;
import com.caldelin.launcher.util.Category;

import java.util.ArrayList;
import java.util.List;

public class ScrollController {
	/**
	 * Static so the static page-change methods and key listeners can snap it; it stays null until
	 * initView runs during create.
	 */
	private static ScrollLayout scrollLayout;
	private static Activity activity;
	/**
	 * Zero-based index of the page shown; setView resets PageSize to 6, and the wrap-around logic
	 * treats PageSize - 1 as the last page.
	 */
	private static int CurrentPage = 0,
			PageSize = 6;
	/**
	 * Title buttons in page order, so an index into this list equals a page index; setCurSelect
	 * does nothing while the list is empty.
	 */
	private static List<Button> titles = new ArrayList<Button>();
	private static PageFirst pFirst;
	private static PageSecond pSecond;
	private static PageThird pThird;
	private static PageForth pForth;
	private static PageFifth pFifth;
	private static PageSixth pSixth;

	/**
	 * Title of the current page, set by setCurSelect; doLastPageChange and doNextPageChange move
	 * focus to it after a switch.
	 */
	public static Button selectTitle;

	/**
	 * Only stores the activity; views are looked up later, in create.
	 */
	public ScrollController(Activity ac) {
		activity = ac;
	}

	public static PageFirst getpFirst() {
		return pFirst;
	}

	private void initView() {
		scrollLayout = (ScrollLayout) activity.findViewById(R.id.scr_pages);
	}

	/**
	 * Order matters: titles must be filled before setView calls setCurSelect, and setNextFocus
	 * needs the pages that setView creates.
	 */
	public void create() {
		setTitles();
		setView();
		setNextFocus();
	}

	/**
	 * Run only after create; the callbacks call setData on the page fields, which are null until
	 * createView. Only pages one to five are fetched here.
	 */
	public void loadData() {
		getFirstPageData();
		getSecondPageData();
		getThirdPageData();
		getForthPageData();
		getFifthPageData();
	}

	/**
	 * Refetches only the first page, so like loadData it needs pFirst to exist already.
	 */
	public void reloadFirstData() {
		getFirstPageData();
	}

	public int getCurrentPage() {
		return CurrentPage;
	}

	/**
	 * Each button gets a click listener and a focus listener carrying its page index and the
	 * highlight image beside it.
	 */
	private void setTitles() {
		ImageView img1 = (ImageView) activity.findViewById(R.id.btn_first_fc);
		ImageView img2 = (ImageView) activity.findViewById(R.id.btn_second_fc);
		ImageView img3 = (ImageView) activity.findViewById(R.id.btn_third_fc);
		ImageView img4 = (ImageView) activity.findViewById(R.id.btn_forth_fc);
		ImageView img5 = (ImageView) activity.findViewById(R.id.btn_fifth_fc);
		ImageView img6 = (ImageView) activity.findViewById(R.id.btn_sixth_fc);
		Button btn1 = (Button) activity.findViewById(R.id.btn_first);
		btn1.setOnClickListener(new TitleClick(0));
		btn1.setOnFocusChangeListener(new TitleFocus(0, img1, btn1));
		Button btn2 = (Button) activity.findViewById(R.id.btn_second);
		btn2.setOnClickListener(new TitleClick(1));
		btn2.setOnFocusChangeListener(new TitleFocus(1, img2, btn2));
		Button btn3 = (Button) activity.findViewById(R.id.btn_third);
		btn3.setOnClickListener(new TitleClick(2));
		btn3.setOnFocusChangeListener(new TitleFocus(2, img3, btn3));
		Button btn4 = (Button) activity.findViewById(R.id.btn_forth);
		btn4.setOnClickListener(new TitleClick(3));
		btn4.setOnFocusChangeListener(new TitleFocus(3, img4, btn4));
		Button btn5 = (Button) activity.findViewById(R.id.btn_fifth);
		btn5.setOnClickListener(new TitleClick(4));
		btn5.setOnFocusChangeListener(new TitleFocus(4, img5, btn5));
		Button btn6 = (Button) activity.findViewById(R.id.btn_sixth);
		btn6.setOnClickListener(new TitleClick(5));
		btn6.setOnFocusChangeListener(new TitleFocus(5, img6, btn6));
		// A recreated Main builds a new controller; the static list keeps only its buttons.
		titles.clear();
		titles.add(btn1);
		titles.add(btn2);
		titles.add(btn3);
		titles.add(btn4);
		titles.add(btn5);
		titles.add(btn6);
		// Left from the first title and right from the last wrap around, so D-pad movement along
		// the title row cycles.
		btn1.setNextFocusLeftId(btn6.getId());
		btn6.setNextFocusRightId(btn1.getId());
		// Gives the title row its first focus, which the TitleFocus listener set above reacts to.
		btn1.requestFocus();
	}

	public void titleFirstReqFoc() {
		if (titles != null && titles.size() > 0) {
			titles.get(0).requestFocus();
		}
	}

	/**
	 * Resets to page 0 before the pages exist, so setCurSelect here sees null page fields and
	 * skips their setNextUpRequest calls, but still calls Main.startLive because the index is 0.
	 */
	private void setView() {
		PageSize = 6;
		CurrentPage = 0;
		initView();
		setPageListener(scrollLayout);
		scrollLayout.setCurScreen(0);
		scrollLayout.setPageSize(PageSize);
		setCurSelect(CurrentPage, PageSize);
		createView();
	}

	/**
	 * Views are added in page order, so the n-th child of scrollLayout is the page for title n;
	 * create runs on the pages only after all six views are attached.
	 */
	private void createView() {
		pFirst = new PageFirst(activity, scrollLayout);
		scrollLayout.addView(pFirst.getView());
		pSecond = new PageSecond(activity, scrollLayout);
		scrollLayout.addView(pSecond.getView());
		pThird = new PageThird(activity, scrollLayout);
		scrollLayout.addView(pThird.getView());
		pForth = new PageForth(activity, scrollLayout);
		scrollLayout.addView(pForth.getView());
		pFifth = new PageFifth(activity, scrollLayout);
		scrollLayout.addView(pFifth.getView());
		pSixth = new PageSixth(activity, scrollLayout);
		scrollLayout.addView(pSixth.getView());
		
		pFirst.create();
		pSecond.create();
		pThird.create();
		pForth.create();
		pFifth.create();
		pSixth.create();
	}

	/**
	 * Moving left off the first page's left-hand views lands on the sixth page, and moving right
	 * off the sixth returns, matching the title row's wrap-around.
	 */
	private void setNextFocus() {
		pFirst.play_live.setNextFocusLeftId(pSixth.allApps.getId());
		pFirst.ll_1.setNextFocusLeftId(pSixth.movie.getId());
		pFirst.ll_4.setNextFocusLeftId(pSixth.movie.getId());
		pSixth.allApps.setNextFocusRightId(pFirst.play_live.getId());
		pSixth.movie.setNextFocusRightId(pFirst.ll_1.getId());
	}

	private void setPageListener(ScrollLayout scrollLayout) {
		scrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
			@Override
			public void onScreenChange(final int currentIndex, final int mode) {
				CurrentPage = currentIndex;
				if (CurrentPage >= 0 && CurrentPage < 6) {
					setTitleColor(titles, titles.get(currentIndex));
				}
				setCurSelect(CurrentPage, PageSize);
			}
		});
	}

	/**
	 * Paints every title white, then the given one green, so only that title stays highlighted.
	 */
	private void setTitleColor(List<Button> btns, Button btn) {
		for (Button b : btns) {
			b.setTextColor(activity.getResources().getColor(R.color.white));
		}
		btn.setTextColor(activity.getResources().getColor(R.color.green));
	}

	/**
	 * For an index from 0 to 5 with titles loaded, records it as current, starts live playback on
	 * page 0 or stops it and shows the pop view elsewhere, remembers the title, and lets each page
	 * that has been created refresh its upward focus target.
	 */
	private static void setCurSelect(int currentIndex, int pagesize) {
		if (currentIndex >= 0 && currentIndex < 6) {
			if (titles.size() > 0) {
				CurrentPage = currentIndex;

				if (CurrentPage == 0) {
					Main.startLive();
				} else {
					Main.stopLive();
					Main.showPopView();
				}

				selectTitle = titles.get(currentIndex);
				if (null != pFirst) {
					pFirst.setNextUpRequest();
				}

				if (null != pSecond) {
					pSecond.setNextUpRequest();
				}

				if (null != pThird) {
					pThird.setNextUpRequest();
				}

				if (null != pForth) {
					pForth.setNextUpRequest();
				}

				if (null != pFifth) {
					pFifth.setNextUpRequest();
				}

				if (null != pSixth) {
					pSixth.setNextUpRequest();
				}

			}
		}
	}

	private class TitleClick implements android.view.View.OnClickListener {
		private int id;

		public TitleClick(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// Skipping the page already shown means clicking its title neither calls setCurSelect
			// again, which would restart live playback on page 0, nor re-snaps.
			if (id != CurrentPage) {
				setCurSelect(id, PageSize);
				scrollLayout.snapToScreen(id);
			}
		}
	}

	private class TitleFocus implements View.OnFocusChangeListener {
		private int id;
		private ImageView image;
		private Button btn;

		TitleFocus(int id, ImageView image, Button btn) {
			this.id = id;
			this.image = image;
			this.btn = btn;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Focus alone switches pages, so moving the D-pad along the title row scrolls the
			// pages without a click.
			if (hasFocus) {
				image.setBackgroundResource(R.drawable.title_fc);
				if (id != CurrentPage) {
					setCurSelect(id, PageSize);
					scrollLayout.snapToScreen(id);
				}
			} else {
				image.setBackgroundResource(R.drawable.transparent);
			}
			// Runs on both gain and loss of focus, so the colour follows the last button whose
			// focus changed.
			setTitleColor(titles, btn);
		}
	}

	/**
	 * Steps one page back with wrap-around: from page 0 it jumps to PageSize - 1, that is 5, and
	 * focuses that title; otherwise it decrements, e.g. 3 to 2, and focuses selectTitle, which
	 * setCurSelect has just set to the title for page 2.
	 */
	public static void doLastPageChange() {
		if (CurrentPage == 0) {
			CurrentPage = PageSize - 1;
			setCurSelect(CurrentPage, PageSize);
			titles.get(CurrentPage).requestFocus();
			scrollLayout.snapToScreen(CurrentPage);
		} else {
			--CurrentPage;
			if (CurrentPage < PageSize) {
				setCurSelect(CurrentPage, PageSize);
				scrollLayout.snapToScreen(CurrentPage);
				selectTitle.requestFocus();
			}
		}
	}

	/**
	 * Mirror of doLastPageChange: from the last page, 5, it wraps to 0 and focuses the first
	 * title; otherwise it increments, e.g. 2 to 3.
	 */
	public static void doNextPageChange() {
		if (CurrentPage == PageSize - 1) {
			System.out.println("TO the last page");
			CurrentPage = 0;
			setCurSelect(CurrentPage, PageSize);
			titles.get(CurrentPage).requestFocus();
			scrollLayout.snapToScreen(CurrentPage);
		} else {
			++CurrentPage;
			if (CurrentPage < PageSize) {
				setCurSelect(CurrentPage, PageSize);
				scrollLayout.snapToScreen(CurrentPage);
				selectTitle.requestFocus();
			}
		}
	}

	/**
	 * Acts only on key-down of D-pad left, moving to the previous page with the same wrap-around,
	 * but leaves focus where it is and returns false so the view still handles the key.
	 */
	public static class LastPageChange implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					if (CurrentPage == 0) {
						System.out.println("TO the first page");
						CurrentPage = PageSize - 1;
						setCurSelect(CurrentPage, PageSize);
						scrollLayout.snapToScreen(CurrentPage);
					} else {
						--CurrentPage;
						if (CurrentPage < PageSize) {
							setCurSelect(CurrentPage, PageSize);
							scrollLayout.snapToScreen(CurrentPage);
						}
					}

				}
				break;

			}
			return false;
		}
	}

	/**
	 * The right-key counterpart: advances one page, wrapping from PageSize - 1 to 0, without
	 * moving focus, and also returns false.
	 */
	public static class NextPageChange implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (CurrentPage == PageSize - 1) {
						System.out.println("TO the last page");
						CurrentPage = 0;
						setCurSelect(CurrentPage, PageSize);
						scrollLayout.snapToScreen(CurrentPage);
					} else {
						++CurrentPage;
						if (CurrentPage < PageSize) {
							System.out.println("The snap page is:"
									+ CurrentPage);
							setCurSelect(CurrentPage, PageSize);
							scrollLayout.snapToScreen(CurrentPage);
						}
					}
				}
				break;

			}
			return false;
		}
	}

	/**
	 * The callback hands non-null results to pFirst; a null result is only logged, and setData is
	 * not called.
	 */
	private void getFirstPageData() {
		GetInfoFromServer.getInstance().getInfoList(Category.PAGE_FIRST,
				new GetInfoFromServer.VideoDataCallback() {
					@Override
					public void VideoDataLoad(InfoNode data) {
						if (data != null) {
							pFirst.setData(data);
						} else {
							System.out.println("The data is null page first!");
						}
					}
				});
	}

	/**
	 * Same pattern for page two, ignoring null results silently; the fetchers below repeat it for
	 * pages three to five.
	 */
	private void getSecondPageData() {
		GetInfoFromServer.getInstance().getInfoList(Category.PAGE_SECOND,
				new GetInfoFromServer.VideoDataCallback() {
					@Override
					public void VideoDataLoad(InfoNode data) {
						if (data != null) {
							pSecond.setData(data);
						}
					}
				});
	}

	private void getThirdPageData() {
		GetInfoFromServer.getInstance().getInfoList(Category.PAGE_THIRD,
				new GetInfoFromServer.VideoDataCallback() {
					@Override
					public void VideoDataLoad(InfoNode data) {
						if (data != null) {
							pThird.setData(data);
						}
					}
				});
	}

	private void getForthPageData() {
		GetInfoFromServer.getInstance().getInfoList(Category.PAGE_FORTH,
				new GetInfoFromServer.VideoDataCallback() {
					@Override
					public void VideoDataLoad(InfoNode data) {
						if (data != null) {
							pForth.setData(data);
						}
					}
				});
	}

	private void getFifthPageData() {
		GetInfoFromServer.getInstance().getInfoList(Category.PAGE_FIFTH,
				new GetInfoFromServer.VideoDataCallback() {
					@Override
					public void VideoDataLoad(InfoNode data) {
						if (data != null) {
							pFifth.setData(data);
						}
					}
				});
	}

}
