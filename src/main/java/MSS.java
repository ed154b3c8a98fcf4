/*
 * Models a graph of nodes linked by successor edges and checks how ordering constraints between
 * pairs of events behave around the graph's cycles. Each node other than initial and final is
 * bound to the bMSC of the same name. consumate builds the arrays and runs findLoop, a depth-first
 * search from the initial node that records each cycle it closes in loopset. setConstraints parses
 * one constraint per text line and clears the cached result. checkLoopCondition then walks loopset
 * and the paths into each loop start to set loopClosed, loopUnlimited and loopTransformable,
 * filling singleLoopList through addToSingleLoop; it relies on consumate having run, since it
 * reads loopset, succ and initial.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MSS {
	/**
	 * Entry node of both depth-first searches; consumate sets it from the node named initial.
	 */
	Node initial;
	Node finalNode;
	String name;
	/**
	 * Nodes and edges copied from the lists given to consumate; edge endpoints are resolved to
	 * these nodes by id.
	 */
	Node node[];
	Succ succ[];
	/**
	 * Each cycle found by findLoop, as the path slice from the revisited node to the node whose
	 * edge closed it; element 0 is the loop's start node, which checkLoopCondition uses to group
	 * loops.
	 */
	ArrayList<Node[]> loopset = new ArrayList<Node[]>();
	String cons = "";
	/**
	 * One entry per non-blank constraint line accepted by Function.parseConstraints; in each, the
	 * last variable with a positive coefficient is read as e and the last other variable not named
	 * lowerbound or upperbound as ep.
	 */
	ArrayList<ArrayList<Variable>> consArray = new ArrayList<ArrayList<Variable>>();
	ArrayList<String[]> comTime = new ArrayList<String[]>();
	/**
	 * Results of checkLoopCondition; each is set true at the start of a fresh check and is only
	 * ever cleared during it.
	 */
	boolean loopClosed = true;
	boolean loopUnlimited = true;
	boolean loopTransformable = true;
	boolean loopConditionChecked = false; //Reset when the constraints are changed
	boolean hasMatchMSSConstraints = false;
	/**
	 * Loop start nodes with the nodes that resolve their unmatched events, at most one entry per
	 * start node id; built by addToSingleLoop.
	 */
	ArrayList<SingleLoop> singleLoopList = new ArrayList<SingleLoop>(); 

	public MSS(String name) {
		this.name = name;
	}

	/**
	 * Builds the node and edge arrays and then the loop set; the lists must include a node named
	 * initial, since findLoop starts from it. A node whose name matches several bMSCs keeps the
	 * last match, and one matching none is given no reference here.
	 */
	public void consumate(ArrayList<Node> nodes, ArrayList<Succ> succs, List<bMSC> bMSCs) {
		this.node = new Node[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			Node n = nodes.get(i);                                       //attach the referenced bMSC to each node
			if (n.name.equals("initial")) {
				n.setRef(null);
				this.initial = n;
			} else if (!n.name.equals("final")) {
				for (Iterator<bMSC> it = bMSCs.listIterator(); it.hasNext();) {
					bMSC b = it.next();
					if (n.name.equals(b.name)) {
						n.setRef(b);
					}
				}
			} else {
				n.setRef(null);
				this.finalNode = n;
			}
			this.node[i] = n;
		}
		this.succ = new Succ[succs.size()];                              //collect the edges linking the nodes
		for (int i = 0; i < succs.size(); i++) {
			Succ s = succs.get(i);
			this.succ[i] = s;
		}
		// Resolves each edge's pre and suc ids to node objects; if ids repeat, the last node in
		// the array with that id wins.
		for (int i = 0; i < this.succ.length; i++) {
			Succ s = this.succ[i];
			for (int j = 0; j < this.node.length; j++) {
				Node n = this.node[j];
				if (s.pre.equals(n.id)) {                                    //For the prenode and successors, trans the type to Node
					s.setPreNode(n);
				}
				if (s.suc.equals(n.id)) {
					s.setSucNode(n);
				}
			}
		}
		// Must run after edges are resolved, because the search follows sucNode.
		findLoop(); //Graph searching algorithm  DFS Depth-first search algorithm 
	}

	/**
	 * Replaces the constraints wholesale: splits on newlines, skips blank lines and drops lines
	 * the parser rejects with null, then clears the cache flags so the next checkLoopCondition
	 * recomputes.
	 */
	public void setConstraints(String cons) {
		this.cons = cons;
		String[] cons_arr = cons.split("\n");
		consArray.clear();
		for (int i = 0; i < cons_arr.length; i++) {
			if (!cons_arr[i].trim().isEmpty()) {
				ArrayList<Variable> a = Function.parseConstraints(cons_arr[i]);
				if (a != null) {
					consArray.add(a);
				}
			}
		}
		loopConditionChecked = false;
		hasMatchMSSConstraints = false;
	}

	/**
	 * Iterative depth-first search with currentpath as the stack, starting at initial, trying
	 * edges in succ array order. When a step returns to root, last names the child just left and
	 * refLast tells the scan to skip root's edges up to and including the one to last, so the next
	 * edge is tried. An edge to a node already on the path closes a cycle instead of being
	 * followed; the search ends when initial itself is popped.
	 */
	public void findLoop() {
		LinkedList<Node> currentpath = new LinkedList<Node>();
		currentpath.add(initial);
		Node root = initial;
		Node last = initial;
		// True when the scan must resume after the edge to last rather than take root's first
		// edge.
		boolean refLast = false;
		
		do {
			root = currentpath.getLast();
			boolean hasNext = false;
			for (int i = 0; i < succ.length; i++) {   //how many different next Node
				if (succ[i].pre.equals(root.id)) {
					if (refLast == false) {
						hasNext = true;
						Node next = succ[i].sucNode;
						int index = -1;
						for (int j = 0; j < currentpath.size(); j++) {
							Node current = currentpath.get(j);      //Check the loop 
							if (current.id.equals(next.id)) {
								index = j;
								break;
							}
						}
						// Example: path initial, A, B, C and an edge C to A give index 1 and the
						// loop A, B, C of length 4 - 1 = 3.
						if (index >= 0) {
							Node[] loop = new Node[currentpath.size() - index];
							for (int k = 0; k < loop.length; k++) {
								loop[k] = currentpath.get(k + index);  //Record the loop, and all elements in the loop
							}
							boolean same = false;
							//Need to check whether the same loop is found already.
							for (int j = 0; j < loopset.size(); j++) {
								Node[] exist = loopset.get(j);
								// Comparison is by id at each position, so the same cycle entered
								// at a different node is kept as a separate entry.
								if (exist.length == loop.length) {
									boolean elementSame = true;
									for (int k = 0; k < exist.length; k++) {
										if (!exist[k].id.equals(loop[k].id)) {
											elementSame = false;
											break;
										}
									}
									if (elementSame == true) {
										same = true;
										break;
									}
								}
							}
							if (!same) {
								loopset.add(loop);
							}
							// next is not pushed; with last set to next and hasNext true, the
							// following pass over the same root skips past this edge to try root's
							// other successors.
							refLast = true;              // break the loop
						} else {
							currentpath.add(next);
							refLast = false;
						}
						last = next;
						break;
					} else {
						// Found the edge last was reached through; the next matching edge in array
						// order will be taken, and if none follows hasNext stays false and root is
						// popped.
						if (succ[i].suc.equals(last.id)) {
							hasNext = false;
							refLast = false;
						}
					}
				}
			}
			// No untried edge left: pop root and remember it so its parent resumes after it.
			if (!hasNext) {
				last = currentpath.removeLast();
				refLast = true;
			}
		} while (currentpath.size() != 0);
		

	}

	/**
	 * Results are cached by loopConditionChecked, which setConstraints clears; each fresh check
	 * starts with loopClosed, loopUnlimited and loopTransformable true and no single loops.
	 */
	public void checkLoopCondition() {
		if (loopConditionChecked) {
			return;
		}
		loopConditionChecked = true;                  //Goes through every set of constraints
		loopClosed = true;
		loopUnlimited = true;
		loopTransformable = true;
		singleLoopList.clear();
		
		// First pass: a constraint fails in some loop when e and ep both occur there, the first ep
		// comes after the first e and the last e comes before the last ep. For loop A(e), B(ep)
		// the four indices are 0, 1, 0, 1, so all flags become false.
		for (int g = 0; g < loopset.size(); g++) {
			Node[] loop = loopset.get(g);
			for (int i = 0; i < consArray.size(); i++) {
				ArrayList<Variable> con = consArray.get(i);
				Variable e = null;
				Variable ep = null;
				for (int j = 0; j < con.size(); j++) {
					Variable var = con.get(j);
					if (var.name.equals("lowerbound") || var.name.equals("upperbound")) {
						continue;
					} else {
						if (var.coefficient > 0) {
							e = var;
						} else {
							ep = var;
						}
					}
				}
				int eIndex1 = -1;
				int epIndex1 = -1;
				int eIndex2 = -1;
				int epIndex2 = -1;
//Find the first and the last positions of e and ep in the loop
				boolean end = false;
				// Four scans give the first and last loop positions whose bMSC holds e and ep;
				// onlyEventName is called on a bMSC before its event names are read, as throughout
				// this method.
				for (int j = 0; j < loop.length; j++) {
					bMSC b = loop[j].ref;
					if (b != null) {
						b.onlyEventName();
						for (int k = 0; k < b.event.length; k++) {
							if (e.name.equals(b.event[k].actualName)) {
								eIndex1 = j;
								end = true;
								break;
							}
						}
					}
					if(end)
						break;
				}
				end = false;
				for (int l = 0; l < loop.length; l++) {
					bMSC bafter = loop[l].ref;
					if (bafter != null) {
						bafter.onlyEventName();
						for (int n = 0; n < bafter.event.length; n++) {
							if (ep.name.equals(bafter.event[n].actualName)) {
								epIndex1 = l;
								end = true;
								break;
							}
						}
					}
					if(end)
						break;
				}
				end= false;
				for (int j = loop.length - 1; j >= 0; j--) {
					bMSC b = loop[j].ref;
					if (b != null) {
						b.onlyEventName();
						for (int k = 0; k < b.event.length; k++) {
							if (e.name.equals(b.event[k].actualName)) {
								eIndex2 = j;
								end = true;
								break;
							}
						}
					}
					if(end)
						break;
				}
				end = false;
				for (int l = loop.length - 1; l >= 0; l--) {
					bMSC bafter = loop[l].ref;
					if (bafter != null) {
						bafter.onlyEventName();
						for (int n = 0; n < bafter.event.length; n++) {
							if (ep.name.equals(bafter.event[n].actualName)) {
								epIndex2 = l;
								end = true;
								break;
							}
						}
					}
					if(end)
						break;
				}
				//Traverse e ep
				if ((eIndex1 != -1) && (epIndex2 != -1) && ((epIndex1 == -1) || (epIndex1 > eIndex1)) && (eIndex2 < epIndex2)) {
					// The return leaves loopConditionChecked true, so later calls reuse this
					// failure until setConstraints runs again.
					loopClosed = false;
					loopUnlimited = false;
					loopTransformable = false;
					return;
				}
			}
		}

//Matching
		
		ArrayList<ArrayList<Integer>> loopGroup = new ArrayList<ArrayList<Integer>>();  //Group the loops sharing the same start node
		// loopGroup holds lists of indexes into loopset; the first index of each group supplies
		// the start node all its loops share.
		for (int g = 0; g < loopset.size(); g++) {
			boolean same = false;
			for (int gp = 0; gp < loopGroup.size(); gp++) {
				if (loopset.get(loopGroup.get(gp).get(0))[0].id.equals(loopset.get(g)[0].id)) {
					same = true;
					loopGroup.get(gp).add(g);
					break;
				}
			}
			if (!same) {
				ArrayList<Integer> list = new ArrayList<Integer>();
				list.add(g);
				loopGroup.add(list);
			}
		}
		boolean unmatch = false;
		// One record per loop, parallel to loopset: left collects pairs whose e has no earlier ep
		// inside the loop, right pairs whose ep has no later e.
		UnmatchEvent[] unmatchArray = new UnmatchEvent[loopset.size()];
		for(int g=0;g<unmatchArray.length;g++){
			unmatchArray[g] = new UnmatchEvent();
		}
		for (int g = 0; g < loopset.size(); g++) {
			Node[] loop = loopset.get(g);
			for (int i = 0; i < consArray.size(); i++) {
				ArrayList<Variable> con = consArray.get(i);
				Variable e = null;
				Variable ep = null;
				for (int j = 0; j < con.size(); j++) {
					Variable var = con.get(j);
					if (var.name.equals("lowerbound") || var.name.equals("upperbound")) {
						continue;
					} else {
						if (var.coefficient > 0) {
							e = var;
						} else {
							ep = var;
						}
					}
				}
//for e
				for (int j = 0; j < loop.length; j++) {
					int eIndex = -1;
					int epIndex = -1;
					bMSC b = loop[j].ref;
					if (b != null) {
						b.onlyEventName();
						for (int k = 0; k < b.event.length; k++) {
							if (e.name.equals(b.event[k].actualName)) {
								eIndex = j;
								break;
							}
						}
						if (eIndex != -1) {
							for (int l = j - 1; l >= 0; l--) {
								bMSC bpre = loop[l].ref;
								if (bpre != null) {
									for (int n = 0; n < bpre.event.length; n++) {
										if (ep.name.equals(bpre.event[n].actualName)) {
											epIndex = l;
											break;
										}
									}
									if (epIndex != -1) {
										break;
									}
								}
							}
						}
					}
					if (eIndex != -1 && epIndex < 0) {
						unmatchArray[g].left.add(new UEElement(e.name, ep.name));
						unmatch = true;
						break;
					}
				}

//for ep				
				for (int j = loop.length - 1; j >= 0; j--) {
					int eIndex = -1;
					int epIndex = -1;
					bMSC b = loop[j].ref;
					if (b != null) {
						b.onlyEventName();
						for (int k = 0; k < b.event.length; k++) {
							if (ep.name.equals(b.event[k].actualName)) {
								epIndex = j;
								break;
							}
						}
						if (epIndex != -1) {
							for (int l = j + 1; l < loop.length; l++) {
								bMSC bpre = loop[l].ref;
								if (bpre != null) {
									for (int n = 0; n < bpre.event.length; n++) {
										if (e.name.equals(bpre.event[n].actualName)) {
											eIndex = l;
											break;
										}
									}
									if (eIndex != -1) {
										break;
									}
								}
							}
						}
					}
					if (epIndex != -1 && eIndex < 0) {
						unmatchArray[g].right.add(new UEElement(e.name, ep.name));
						unmatch = true;
						break;
					}
				}
			}
		}
		// A loop with any unmatched pair that shares its start node with a later loop in loopset
		// makes the graph non-transformable.
		for(int g=0;g<unmatchArray.length;g++){
			if(unmatchArray[g].left.size()!= 0 || unmatchArray[g].right.size()!= 0){
				for(int gt=g+1;gt<loopset.size();gt++){
					if(loopset.get(g)[0].id.equals(loopset.get(gt)[0].id)){
						this.loopTransformable= false;
						break;
					}
				}
			}
		}
		// Second pass: for each group, a fresh depth-first search from initial with the same
		// refLast scheme as findLoop, watching paths through the group's start node v. Unmatched
		// right pairs are checked as nodes are appended after v, unmatched left pairs when v
		// itself is popped.
		for (int g = 0; g < loopGroup.size(); g++) {
			Node v = loopset.get(loopGroup.get(g).get(0))[0];
			LinkedList<Node> currentpath = new LinkedList<Node>();
			currentpath.add(initial);
			Node root = initial;
			Node last = initial;
			boolean refLast = false;

			do {
				root = currentpath.getLast();
				boolean hasNext = false;
				// Position of v on the current path, or -1; computed before this pass pushes or
				// pops anything.
				int indexOfV = -1;
				for (int i = 0; i < currentpath.size(); i++) {
					Node current = currentpath.get(i);
					if (current.id.equals(v.id)) {
						indexOfV = i;
						break;
					}
				}
				for (int i = 0; i < succ.length; i++) {
					if (succ[i].pre.equals(root.id)) {
						if (refLast == false) {
							hasNext = true;
							Node next = succ[i].sucNode;
							int index = -1;
							// Once v is on the path, only the part from v onward counts as
							// revisiting, so a node seen only before v may be appended again.
							// Example: path initial, X, v with an edge v to X gives indexOfV 2; X
							// is not found from there and is pushed.
							if (indexOfV >= 0) {
								for (int j = indexOfV; j < currentpath.size(); j++) {
									Node current = currentpath.get(j);
									if (current.id.equals(next.id)) {
										index = j;
										break;
									}
								}
							} else {
								for (int j = 0; j < currentpath.size(); j++) {
									Node current = currentpath.get(j);
									if (current.id.equals(next.id)) {
										index = j;
										break;
									}
								}
							}
							if (index < 0) {
								currentpath.add(next);           //rely on the current path
								refLast = false;
								// Right problem: a node holding e appended after v needs an ep
								// between v and it on this path, or else v must hold ep while the
								// path from v still follows some loop.
								if (indexOfV >= 0 && next.ref != null && unmatch) {
//for closed loop only							
									if(loopClosed || loopTransformable){
										next.ref.onlyEventName();
										for(int bh=0;bh<loopGroup.get(g).size();bh++){
											ArrayList<UEElement> right = unmatchArray[loopGroup.get(g).get(bh)].right;
											Node[] currentLoop = loopset.get(loopGroup.get(g).get(bh));
//compare it	
											for (int bj = 0; bj < right.size(); bj++) {
												for (int n = 0; n < next.ref.event.length; n++) {
													if (right.get(bj).eName.equals(next.ref.event[n].actualName)) {
														boolean satis = false;
														for (int nj = currentpath.size()-2; nj > indexOfV; nj--) { //This should check the current path, from fork node to current node, both
															// of e or ep is fine
															Node node = currentpath.get(nj);
															if (node.ref != null) {
																node.ref.onlyEventName();
																for (int np = 0; np < node.ref.event.length; np++) {
																	if (right.get(bj).epName.equals(node.ref.event[np].actualName)) {
																		satis = true;
																		break;
																	}
																}
																if (satis) {
																	break;
																}
															}
														}//Check the current path    
														if (!satis && currentpath.get(indexOfV).ref != null) {
															Node node = currentpath.get(indexOfV);     //check the loop, e in loop and ep is outside of loop
															node.ref.onlyEventName();
															for (int np = 0; np < node.ref.event.length; np++) {
																if (right.get(bj).epName.equals(node.ref.event[np].actualName)) {
																	boolean inLoop = false;
																	for (int ic = 0; ic < loopset.size(); ic++) {
																		// The path from v to the new node is matched against
																		// the start of each loop by node equality, position
																		// by position.
																		if (loopset.get(ic).length >= currentpath.size() - indexOfV) {
																			boolean same = true;
																			for (int iv = indexOfV; iv < currentpath.size(); iv++) {
																				if (!currentpath.get(iv).equals(loopset.get(ic)[iv - indexOfV])) {
																					same = false;
																					break;
																				}
																			}
																			if (same) {
																				inLoop = true;
																				break;
																			}
																		}
																	}
																	if (inLoop) {
																		satis = true;
																	}
																}
															}
														}
														if (!satis) {         //Need to check rather ep is inside or outside of the loop
															this.loopClosed = false;
															// startNodeNum counts loop start nodes on the path
															// from the new node back to v inclusive, so v makes
															// it at least 1; loopIndex keeps the deepest one
															// found.
															int startNodeNum = 0;
															int loopIndex = -1;
															for (int nj = currentpath.size() - 1; nj >= indexOfV; nj--) {
																Node node = currentpath.get(nj);
																for (int vi=0; vi<loopset.size(); vi++) {
																	if( node.id.equals(loopset.get(vi)[0].id) ) {
																		startNodeNum++;
																		if(startNodeNum==1)loopIndex = nj;
																		break;
																	}
																}
															}
															boolean epInLoop = false;
															// Searches currentLoop from its end down to position
															// 1 for ep; at the first hit, loop start nodes from
															// there to the end are added to the count.
															for (int gj = currentLoop.length-1; gj > 0; gj--) {     //circle quit condition
																bMSC bmsc = currentLoop[gj].ref;
																if(bmsc == null) continue;
																bmsc.onlyEventName();
																for (int vj = 0; vj < bmsc.event.length; vj++) {
																	if(right.get(bj).epName.equals(bmsc.event[vj].actualName)){
																		for(int nj= gj; nj<currentLoop.length;nj++){
																			Node node = currentLoop[nj];      //e is in startNode, but ep is in currentLoop, calculate the nodes,  
																			for (int vi=0; vi<loopset.size(); vi++) {
																				if( node.id.equals(loopset.get(vi)[0].id) ) {
																					startNodeNum++;
																					break;
																				}
																			}
																		}
																		epInLoop= true;
																		break;
																	}
																}
																if(epInLoop){
																	break;
																}
															}
																if(startNodeNum>=3){      //2 is for loop only, that's fine for spliting, otherwise is failed.
																	this.loopTransformable = false;
																}else if(startNodeNum ==2){             //can be modeled
																	// Exactly two start nodes: the path from loopIndex
																	// must still follow some loop; that loop's start
																	// node then becomes a right match of v, and v a left
																	// match of it.
																	boolean inLoop = false;
																	Node startNode= null;
																	for (int ic = 0; ic < loopset.size(); ic++) {
																		if (loopset.get(ic).length >= currentpath.size() - loopIndex) {
																			boolean same = true;
																			for (int iv = loopIndex; iv < currentpath.size(); iv++) {
																				if (!currentpath.get(iv).equals(loopset.get(ic)[iv - loopIndex])) {
																					same = false;
																					break;
																				}
																			}
																			if (same) {
																				inLoop = true;
																				startNode= loopset.get(ic)[0];
																				break;
																			}
																		}
																	}
																	if(!inLoop){
																		this.loopTransformable = false; //startNodeNum >2 outside of loop
																	}else{
																		addToSingleLoop(v, startNode, true);
																		addToSingleLoop(startNode, v, false);
																	}
																}else {             //can be modeled
																	// Example: path v, A, next where no other node
																	// starts a loop and ep is not found in currentLoop
																	// gives a count of 1, so next is recorded as a right
																	// match of v.
																	addToSingleLoop(v, next, true);
																}
															
														}
													}
												}
											}
										}
									}
								}
								// Fails loopUnlimited when e appears in the new node, the last ep
								// on the path lies before v with no e between it and the new node,
								// and some loop in the group holds neither e nor ep.
								if (indexOfV >= 0 && next.ref != null && this.loopUnlimited) {             //Need to check rather e or ep is inside or outside of the loop
									next.ref.onlyEventName();
									//check ep and e
									constraintLoop:
									for(int it=0;it<this.consArray.size();it++){
										// e -> ep
										ArrayList<Variable> con = consArray.get(it);
										Variable e = null;
										Variable ep = null;
										for (int j = 0; j < con.size(); j++) {
											Variable var = con.get(j);
											if (var.name.equals("lowerbound") || var.name.equals("upperbound")) {
												continue;
											} else {
												if (var.coefficient > 0) {
													e = var;
												} else {
													ep = var;
												}
											}
										}
										for (int n = 0; n < next.ref.event.length; n++) {
											if (e.name.equals(next.ref.event[n].actualName)) {
												int eIndex = -1;
												int epIndex = -1;
												// epIndex is the nearest path position before the
												// new node whose bMSC holds ep; the epIndex==-1
												// guard stops farther hits from overwriting it.
												for (int np =currentpath.size()-2; np>=0; np--) {
													bMSC b = currentpath.get(np).ref;
													if (b != null) {
														b.onlyEventName();
														for (int nb = 0; nb < b.event.length; nb++) {
															if (ep.name.equals(b.event[nb].actualName)) {
																if(epIndex==-1){
																	epIndex = np;
																	break;
																}
															}
														}
													}
												}
												// eIndex is the first e strictly between that ep and
												// the new node.
												for (int np =epIndex+1; np<currentpath.size()-1; np++) {
													bMSC b = currentpath.get(np).ref;
													if (b != null) {
														b.onlyEventName();
														for (int nb = 0; nb < b.event.length; nb++) {
															if (e.name.equals(b.event[nb].actualName)) {
																if(eIndex==-1){
																	eIndex = np;
																	break;
																}
															}
														}
													}
												}
												// Example: path initial, P(ep), v, next(e), where v
												// holds neither event, gives epIndex 1, indexOfV 2
												// and no e in between, so each loop of the group is
												// checked.
												if(epIndex>=0&&epIndex<indexOfV&&eIndex<0){
													for(int bh=0;bh<loopGroup.get(g).size();bh++){
														Node[] loop = loopset.get(loopGroup.get(g).get(bh));
														int ePos = -1;
														int epPos = -1;
														for(int bj=0;bj<loop.length;bj++){
															bMSC b = loop[bj].ref;
															if(b!=null){
																b.onlyEventName();
																for(int nb=0;nb<b.event.length;nb++){
																	if(e.name.equals(b.event[nb].actualName)){
																		ePos= bj;
																	}
																	if(ep.name.equals(b.event[nb].actualName)){
																		epPos = bj;
																	}
																}
															}
															// Only the first loop position holding e or ep
															// matters here; a loop holding neither clears
															// loopUnlimited.
															if(ePos >=0 || epPos >= 0){
																break;
															}
														}
														if(ePos == -1 && epPos == -1){
															this.loopUnlimited = false;
															break;
														}
													}
													if(!this.loopUnlimited){
														break constraintLoop;
													}
												}
											}
										}
									}
								}
							} else {
								// next is already on the path from v onward (or anywhere, when v
								// is absent), so it is not followed and the next pass resumes
								// after this edge.
								refLast = true;
								//This is the last path
							}
							last = next;
							break;
						} else {
							if (succ[i].suc.equals(last.id)) {
								hasNext = false;
								refLast = false;
							}
						}
					}
				}
				if (!hasNext) {
					last = currentpath.removeLast();
					refLast = true;
					// indexOfV was taken before the pop, so a size equal to it means v itself was
					// just removed and the path now holds only nodes before v.
					if(currentpath.size()==indexOfV&& unmatch){
						//left problem
						if(loopClosed || loopTransformable){
							for(int bh=0;bh<loopGroup.get(g).size();bh++){
								ArrayList<UEElement> left = unmatchArray[loopGroup.get(g).get(bh)].left;
								Node[] currentLoop = loopset.get(loopGroup.get(g).get(bh));
								//e -> ep
								
								for (int bj = 0; bj < left.size(); bj++) {
									
									// Left problem: walking back from the end, each node before v
									// that holds ep needs an e later on the remaining path.
									for(int bw=currentpath.size()-1; bw>=0; bw--){
										Node cur = currentpath.get(bw);
										if(cur.ref != null){
											cur.ref.onlyEventName();
											for (int n = 0; n < cur.ref.event.length; n++) {
												if (left.get(bj).epName.equals(cur.ref.event[n].actualName)) {
													boolean satis = false;
													for (int nj = bw+1; nj < currentpath.size(); nj++) { //This should check the current path, from fork node to current node, both
														// of e or ep is fine
														Node node = currentpath.get(nj);
														if (node.ref != null) {
															node.ref.onlyEventName();
															for (int np = 0; np < node.ref.event.length; np++) {
																if (left.get(bj).eName.equals(node.ref.event[np].actualName)) {
																	satis = true;
																	break;
																}
															}
															if (satis) {
																break;
															}
														}
													}//Check the current path    
													if (!satis) {
														this.loopClosed = false;  //Need to check rather ep is inside or outside of the loop
														// Counts loop start nodes after the ep node on the
														// path, then in currentLoop up to and including the
														// first node holding e.
														int startNodeNum = 0;
														for (int nj = bw+1; nj < currentpath.size(); nj++) {
															Node node = currentpath.get(nj);
															for (int vi=0; vi<loopset.size(); vi++) {
																if( node.id.equals(loopset.get(vi)[0].id) ) {
																	startNodeNum++;
																	break;
																}
															}
														}
														boolean inLoop = false;
														for (int gj = 0; gj < currentLoop.length; gj++) {     //circle quit condition
															bMSC bmsc = currentLoop[gj].ref;
															if(bmsc == null) continue;
															bmsc.onlyEventName();
															for (int vj = 0; vj < bmsc.event.length; vj++) {
																if(left.get(bj).eName.equals(bmsc.event[vj].actualName)){
																	for(int np=0; np<=gj;np++){
																		Node nd = currentLoop[np];      //count the loop start nodes up to the node holding e
																		for (int vi=0; vi<loopset.size(); vi++) {
																			if( nd.id.equals(loopset.get(vi)[0].id) ) {
																				startNodeNum++;
																				break;
																			}
																		}
																	}
																	inLoop= true;
																	break;
																}
															}
															if(inLoop){
																break;
															}
														}
														// Example: path initial, P(ep) with loop v(e), B:
														// nothing follows P, and currentLoop position 0 is
														// v, a start node, so the count is 1 and P becomes a
														// left match of v.
														if(startNodeNum> 1){
															this.loopTransformable = false; //startNodeNum >2 outside of loop
														}else {             //can be modeled
															addToSingleLoop(v, cur, false);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				
				// Ends the whole method as soon as all three flags are false; otherwise a group's
				// search ends once initial is popped.
				if(this.loopClosed || this.loopTransformable || this.loopUnlimited){     //If loop can't be closed, no need to model it.
					if (currentpath.size() == 0) {
						break;
					}
				}else{
					return;
				}
			} while (true);
		}


	}
	/**
	 * Adds matchNode to the right or left list of the SingleLoop keyed by startNode's id, ignoring
	 * a node whose id is already listed, and creates that SingleLoop when no entry has the id.
	 */
	public void addToSingleLoop( Node startNode, Node matchNode, boolean isRight){
		boolean found = false;
		for(int i=0;i<singleLoopList.size();i++){
			if(singleLoopList.get(i).startNode.id.equals(startNode.id)){
				found= true;
				ArrayList<Node> list;
				if(isRight){
					list = singleLoopList.get(i).right;
				}else{
					list = singleLoopList.get(i).left;
				}
				boolean foundMatchNode = false;
				for(int j=0;j<list.size();j++){
					if(list.get(j).id.equals(matchNode.id)){
						foundMatchNode = true;
						break;
					}
				}
				if(!foundMatchNode){
					list.add(matchNode);
				}
				break;
			}
		}
		if(!found){
			SingleLoop singleLoop= new SingleLoop(startNode);
			if(isRight){
				singleLoop.right.add(matchNode);
			}else{
				singleLoop.left.add(matchNode);
			}
			singleLoopList.add(singleLoop);
		}
	}
}
